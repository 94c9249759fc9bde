/*
 * Fragment counterpart of the activity base. It resolves a ViewModel from its type argument,
 * inflates the layout from getContentLayoutId, and calls hooks in lifecycle order: initArguments
 * in onCreate when arguments exist, setupViews and subscribe in onViewCreated, and initData in
 * onActivityCreated. The ViewModel comes from the host activity's provider, so it is shared with
 * that activity and with any other fragment asking for the same class. The keyboard helpers check
 * for a missing or finishing activity and log exceptions instead of rethrowing them.
 */
package com.fenritec.common.base

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import java.lang.reflect.ParameterizedType

@Suppress("PropertyName", "LeakingThis")
abstract class BaseFragment<T : ViewModel> : Fragment() {
    protected var mViewModel: T? = null
    /**
     * Holds the inflated root view, which is set in onCreateView.
     */
    protected var mContentView: View? = null
    protected val mTag: String

    init {
        mTag = javaClass.simpleName
    }

    protected abstract fun getContentLayoutId(): Int

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Resolved before arguments are read, so initArguments can already use mViewModel.
        mViewModel = this.initViewModel()
        // When there is no arguments bundle, initArguments is skipped entirely.
        val bundle = arguments ?: return
        initArguments(bundle)
    }

    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mContentView = inflater.inflate(getContentLayoutId(), container, false)
        return mContentView
    }

    @CallSuper
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        subscribe()
    }

    @SuppressLint("CheckResult")
    protected fun subscribe() {
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after setupViews and after the host activity's onCreate has finished, so views and
        // the activity are both ready.
        initData()
    }

    protected fun showLoading() {
        changeState(true, false, false)
    }

    protected fun showContent() {
        changeState(false, false, false)
    }

    protected fun showEmpty() {
        changeState(false, true, false)
    }

    protected fun showError() {
        changeState(false, false, true)
    }

    protected fun showSoftKeyboard(editText: EditText?) {
        try {
            if (null != activity && !activity!!.isFinishing && editText != null) {
                // Focus is requested first because showSoftInput targets a view that should hold
                // focus.
                editText.requestFocus()
                val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }
        } catch (e: Exception) {
            Log.e(mTag, e.message, e)
        }
    }

    protected fun hideSoftKeyboard() {
        try {
            // Uses the window token of whichever view currently has focus in the activity. With no
            // focused view, nothing is hidden.
            if (activity != null && !activity!!.isFinishing && activity!!.currentFocus != null) {
                val windowToken = activity!!.currentFocus!!.windowToken
                val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // With HIDE_NOT_ALWAYS the keyboard is hidden unless it was originally shown with
                // SHOW_FORCED.
                imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
            }
        } catch (e: Exception) {
            Log.e(mTag, e.message, e)
        }
    }

    /**
     * 配置页面所有的view的显示与数据
     */
    protected open fun setupViews() {

    }

    /**
     * 根据参数, 改变页面的view的显示状态
     */
    protected open fun changeState(isLoading: Boolean = false, isEmpty: Boolean = false, isError: Boolean = false) {

    }

    /**
     * 初始化参数
     */
    protected open fun initArguments(bundle: Bundle) {}

    /**
     * 初始化ViewModel
     */
    protected open fun initViewModel(): T? {
        val type = this.javaClass.genericSuperclass as? ParameterizedType ?: return null
        //获取第一个类型参数的真实类型
        val typeArgument = type.actualTypeArguments
        if (typeArgument.isEmpty()) {
            return null
        }
        val viewModelClass = typeArgument[0] as Class<T>
        // Scoped to the activity rather than the fragment, so the instance outlives this fragment.
        // It returns null if the fragment is not attached to an activity yet.
        return ViewModelProviders.of(activity ?: return null).get(viewModelClass)
    }

    /**
     * 加载数据, 放到onViewCreate之后
     */
    open protected fun initData() {

    }
}
