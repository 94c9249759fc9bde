// Small replacement for ARouter's ISyringe (arouter-api can't run in this host), written for this project.
package com.alibaba.android.arouter.facade.template;

public interface ISyringe {
    void inject(Object target);
}
