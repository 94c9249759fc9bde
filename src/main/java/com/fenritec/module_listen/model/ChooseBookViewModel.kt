/*
 * Declares an empty ViewModel with no state or behavior of its own.
 */
package com.fenritec.module_listen.model

import androidx.lifecycle.ViewModel

class ChooseBookViewModel : ViewModel(){
    }
