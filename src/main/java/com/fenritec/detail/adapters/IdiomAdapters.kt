/*
 * Declares IdiomAdapters as an empty class with no members or behaviour.
 */
package com.fenritec.detail.adapters

class IdiomAdapters
