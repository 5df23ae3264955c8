package com.ixverex.grc.ui.screens.accelerator

import androidx.navigation.NavHostController
import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.ui.navigation.Routes

/** Binds one lesson to navigation; every invoke opens that lesson. */
internal class OpenLessonAction(
    private val navController: NavHostController,
    private val lesson: Lesson,
) : () -> Unit {
    override fun invoke() {
        navController.navigate(Routes.lesson(lesson.id))
    }
}
