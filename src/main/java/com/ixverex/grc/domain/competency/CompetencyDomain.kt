/*
 * Defines the ten competency domains of the framework, each with a stable id, a display title, a
 * description and a display order, and resolves a domain back from its stored id through fromId.
 */
package com.ixverex.grc.domain.competency

/**
 * Competency framework domains.
 */
enum class CompetencyDomain(
    /** Stable domain id. */
    val id: String,
    /** Human-readable name shown in UI. */
    val title: String,
    val description: String,
    /** Display order. */
    val order: Int
) {
    /**
     * Each id repeats its constant's name exactly, so fromId and name-based lookup agree; order
     * values run 1 to 10 in declaration order.
     */
    GOVERNANCE(
        "GOVERNANCE", "Governance",
        "Governance structures, accountability, Three Lines Model, policy architecture " +
        "and enterprise reporting.", 1),

    RISK_MANAGEMENT(
        "RISK_MANAGEMENT", "Risk Management",
        "Enterprise risk identification, analysis, evaluation, treatment, appetite and " +
        "quantification.", 2),

    COMPLIANCE(
        "COMPLIANCE", "Compliance",
        "Obligation mapping, control programmes, evidence management, nonconformity and " +
        "remediation.", 3),

    AUDIT(
        "AUDIT", "Audit",
        "Audit planning, evidence, ITGC testing, findings, root cause analysis and " +
        "reporting.", 4),

    INFORMATION_SECURITY(
        "INFORMATION_SECURITY", "Information Security",
        "ISMS, control design, security operations governance and architecture review.", 5),

    PRIVACY(
        "PRIVACY", "Privacy",
        "Data protection principles, lifecycle management, DPIA, consent and data subject " +
        "rights.", 6),

    BUSINESS_CONTINUITY(
        "BUSINESS_CONTINUITY", "Business Continuity",
        "BIA, RTO/RPO, continuity strategy, crisis management and recovery validation.", 7),

    THIRD_PARTY(
        "THIRD_PARTY", "Third-Party Risk",
        "Vendor due diligence, contracting, monitoring, concentration risk and exit " +
        "management.", 8),

    REGULATORY(
        "REGULATORY", "Regulatory Management",
        "RBI, CERT-In, SEBI, IRDAI, GDPR, PCI DSS, SOC 2 and examination management.", 9),

    /**
     * The semicolon after the last entry is required because the companion object follows the
     * constant list.
     */
    LEADERSHIP(
        "LEADERSHIP", "Leadership",
        "Operating model design, team and budget management, executive and board " +
        "communication.", 10);

    companion object {
        /**
         * Scans entries in declaration order for an exact, case-sensitive id match and returns
         * null instead of throwing when none matches, so "audit" yields null while "AUDIT" yields
         * AUDIT.
         */
        fun fromId(id: String) = entries.firstOrNull { it.id == id }
    }
}
