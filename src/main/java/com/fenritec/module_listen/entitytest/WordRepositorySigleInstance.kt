/*
 * Builds one WordRepository per holder instance on the first getSigle call, using the application
 * context cast to Application, then returns that same one.
 */
package com.fenritec.module_listen.entitytest

import android.app.Application
import android.content.Context

open class WordRepositorySigleInstance {
    var repository:WordRepository? = null

    fun getSigle(context: Context): WordRepository{
        return repository
                ?: WordRepository(context.applicationContext as Application)
                        .also { repository = it }
    }
}
