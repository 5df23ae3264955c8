@file:JvmName("AppDatabaseKt")

package com.ixverex.grc.data.local

import android.content.Context
import androidx.room.Room

/** Builds the Room instance; a null [name] uses [AppDatabase.DATABASE_NAME]. */
fun buildDatabase(context: Context, name: String? = null): AppDatabase =
    Room.databaseBuilder(context, AppDatabase::class.java, name ?: AppDatabase.DATABASE_NAME)
        .addMigrations(*AppDatabase.MIGRATIONS)
        .build()
