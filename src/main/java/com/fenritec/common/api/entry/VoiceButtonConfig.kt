/*
 * enabled stays false unless it is set, so the button is hidden by default.
 */
package com.fenritec.common.api.entry

/**
 * 发音按钮是否显示
 */
class VoiceButtonConfig {
    var enabled: Boolean = false
}
