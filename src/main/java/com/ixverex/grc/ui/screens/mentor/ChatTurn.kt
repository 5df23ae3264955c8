package com.ixverex.grc.ui.screens.mentor

import com.ixverex.grc.domain.mentor.MentorAnswer

/** One question/answer exchange in the mentor session. */
internal data class ChatTurn(val prompt: String, val answer: MentorAnswer)
