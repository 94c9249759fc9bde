/*
 * An empty ViewModel that adds no state or methods to the base class.
 */
package com.fenritec.index.viewmodel

import androidx.lifecycle.ViewModel

class BiHuaGroupViewModel : ViewModel() {
}
