// Small replacement for ARouter's SerializationService type, written for this project: no such service is registered.
package com.alibaba.android.arouter.facade.service;

public interface SerializationService {
}
