// Small replacement written for this project (smart-show is not served): the type the vendored
// ItemChosenListener names; nothing reads a member of it.
package com.coder.vincent.smart_dialog.choose_list

class ChosenItem
