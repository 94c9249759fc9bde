/*
 * Copies the "zi" string extra from a DetailActivity's intent into its zi field. The field keeps
 * its current value when the intent has no extras or no "zi" key, and inject casts its target to
 * DetailActivity.
 */
package com.fenritec.detail.activities

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `DetailActivity$$ARouter$$Autowired` : ISyringe {
  private var serializationService: SerializationService? = null

  override fun inject(target: Any?) {
    serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
    val substitute = target as DetailActivity
    substitute.zi = if (substitute.intent.extras == null) substitute.zi else substitute.intent.extras!!.getString("zi", substitute.zi)
  }
}
