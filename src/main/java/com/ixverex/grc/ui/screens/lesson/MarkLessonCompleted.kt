package com.ixverex.grc.ui.screens.lesson

import com.ixverex.grc.data.content.Lesson
import com.ixverex.grc.ui.GrcViewModel

/**
 * Integer division: 12 minutes gives 4, which is raised to 5; 30 minutes gives 10.
 */
internal suspend fun markLessonCompleted(vm: GrcViewModel, lessonId: String, lesson: Lesson) {
    vm.learning.markCompleted(lessonId, lesson.moduleId, lesson.title)
    // Credits a third of the estimated time, but never less than five minutes
    vm.learning.logStudySession((lesson.estimatedMinutes / 3).coerceAtLeast(5), lessonId, "LESSON")
}
