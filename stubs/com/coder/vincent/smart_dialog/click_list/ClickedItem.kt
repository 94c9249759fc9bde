// Small replacement written for this project (smart-show is not served): the type the vendored
// ItemClickedListener names; nothing reads a member of it.
package com.coder.vincent.smart_dialog.click_list

class ClickedItem
