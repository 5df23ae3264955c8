/*
 * Stand-in for android.graphics.pdf.PdfDocument under Robolectric, the app's host here: the host
 * has no native PDF writer, so the framework class fails with "document is closed!". This shadow
 * is not a renderer: each page's canvas keeps the text drawn on it, at its place and size, and
 * writeTo hands the pages to PDFBox, which writes them as a real PDF. Shapes and colours are
 * dropped. Registered for every run in src/test/resources/robolectric.properties.
 */
package com.ixverex.grc.stubs.pdf

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import java.io.OutputStream

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    private class TextRun(val text: String, val x: Float, val y: Float, val size: Float)

    private class TextCanvas(width: Int, height: Int) : Canvas(Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)) {
        val runs = mutableListOf<TextRun>()
        override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
            runs += TextRun(text, x, y, paint.textSize)
        }
    }

    private val pages = mutableListOf<Pair<PdfDocument.PageInfo, TextCanvas>>()

    @Implementation
    protected fun startPage(info: PdfDocument.PageInfo): PdfDocument.Page {
        val canvas = TextCanvas(info.pageWidth, info.pageHeight)
        pages += info to canvas
        return ReflectionHelpers.callConstructor(
            PdfDocument.Page::class.java,
            ClassParameter.from(Canvas::class.java, canvas),
            ClassParameter.from(PdfDocument.PageInfo::class.java, info),
        )
    }

    @Implementation
    protected fun finishPage(page: PdfDocument.Page) = Unit

    @Implementation
    protected fun getPages(): List<PdfDocument.PageInfo> = pages.map { it.first }

    @Implementation
    protected fun writeTo(out: OutputStream) {
        val font = PDType1Font(Standard14Fonts.FontName.HELVETICA)
        PDDocument().use { doc ->
            pages.forEach { (info, canvas) ->
                val page = PDPage(PDRectangle(info.pageWidth.toFloat(), info.pageHeight.toFloat()))
                doc.addPage(page)
                PDPageContentStream(doc, page).use { stream ->
                    canvas.runs.forEach { run ->
                        // PDF's origin is the bottom left; the canvas's is the top left.
                        stream.beginText()
                        stream.setFont(font, run.size)
                        stream.newLineAtOffset(run.x, info.pageHeight - run.y)
                        stream.showText(run.text.filter { runCatching { font.encode(it.toString()) }.isSuccess })
                        stream.endText()
                    }
                }
            }
            doc.save(out)
        }
    }

    @Implementation
    protected fun close() = Unit
}
