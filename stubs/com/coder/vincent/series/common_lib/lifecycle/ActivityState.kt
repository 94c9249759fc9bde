// Small replacement written for this project (smart-show's common_lib is not served): the type the
// vendored ActivityItem and ActivityStateObserver name; nothing uses a value of it.
package com.coder.vincent.series.common_lib.lifecycle

enum class ActivityState
