package com.ixverex.grc.ui.screens.progress

import androidx.navigation.NavHostController
import com.ixverex.grc.data.local.entity.LessonProgressEntity
import com.ixverex.grc.ui.navigation.Routes

// Opens the lesson belonging to a progress entry.
internal fun lessonClick(
    navController: NavHostController,
    entry: LessonProgressEntity,
): () -> Unit = {
    navController.navigate(Routes.lesson(entry.contentId))
}
