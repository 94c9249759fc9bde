/*
 * Generic activity base that runs page setup as a fixed sequence of overridable hooks inside
 * onCreate and resolves its ViewModel from the subclass's type argument. Subclasses supply a
 * layout id and override the window, status bar, view and data hooks. The show* helpers all route
 * to changeState, which does nothing until a subclass overrides it.
 */
package com.fenritec.common.base

import android.os.Bundle
import androidx.annotation.CallSuper
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import java.lang.reflect.ParameterizedType

/**
 * Evaluates to 5 × 60 × 1000 = 300000.
 */
const val RE_SHOW_AD_TIME = 5 *60*1000

/**
 * 所有页面的基类: 布局, 工具栏, 状态与ViewModel, 与BaseFragment的结构相同
 */
@Suppress("PropertyName", "LeakingThis")
abstract class BaseCompatActivity<T : ViewModel> : AppCompatActivity() {
    protected var mViewModel: T? = null
    protected val mTag: String = javaClass.simpleName

    protected abstract fun getContentLayoutId(): Int

    @CallSuper
    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate and setContentView, while window features can still be
        // configured.
        initWindow()
        super.onCreate(savedInstanceState)
        // The ViewModel is resolved before the layout is set, so setupViews and initData can
        // already use mViewModel. It stays null when no type argument is found.
        mViewModel = initViewModel()
        setContentView(getContentLayoutId())
        initStatusBar()
        setupViews()
        initData()
    }

    protected open fun initWindow() {}

    protected open fun initStatusBar() {}

    /**
     * 配置页面所有的view的显示与数据
     */
    protected open fun setupViews() {}

    /**
     * 加载数据, 放到setupViews之后
     */
    protected open fun initData() {}

    protected open fun setupToolbar(toolbar: Toolbar) {
        setSupportActionBar(toolbar)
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

    /**
     * 根据参数, 改变页面的view的显示状态
     */
    protected open fun changeState(isLoading: Boolean = false, isEmpty: Boolean = false, isError: Boolean = false) {}

    /**
     * 初始化ViewModel: 取第一个类型参数的真实类型
     */
    protected open fun initViewModel(): T? {
        // Works only when the concrete class directly extends this base with a type argument, as
        // in class A : BaseCompatActivity<AViewModel>(). A subclass of A has a non-parameterized
        // superclass and gets null.
        val type = this.javaClass.genericSuperclass as? ParameterizedType ?: return null
        val typeArgument = type.actualTypeArguments
        if (typeArgument.isEmpty()) {
            return null
        }
        val viewModelClass = typeArgument[0] as Class<T>
        // The provider scopes the instance to this activity, so the same class yields the same
        // instance after a configuration change.
        return ViewModelProviders.of(this).get(viewModelClass)
    }
}
