/*
 * Empty marker interface implemented by ApiImp and ApiImpAdconfig; it declares no methods.
 */
package com.fenritec.common.api;

public interface IApi {
}
