/*
 * A ViewModel subclass with no state or methods of its own.
 */
package com.fenritec.main.viewmodel

import androidx.lifecycle.ViewModel

class HomeDictionaryViewModel : ViewModel()
