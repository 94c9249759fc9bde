/*
 * Draws a character practice grid behind one centred TextView: an outer border, an inner square, a
 * centre cross and dashed diagonals. XML attributes set the text, the colours, the size, bold and
 * whether the grid is shown.
 */
package com.fenritec.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.fenritec.common.utils.ColorUtils
import com.fenritec.detail.R

class ZiShowTextView : FrameLayout {
    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(attrs)
    }

    /**
     * During readAttrs textView is still null, so the value is only stored here and applied later
     * in addTextView.
     */
    var text: String? = null
        set(value) {
            field = value
            textView?.setText(value)
        }
    private var textView: TextView? = null
    private val marginPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dashPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Dashes are 5 px long, separated by 8 px gaps.
     */
    private val dashPathEffect = DashPathEffect(floatArrayOf(5f, 8f), 0f)

    private var textSize = 14f
    private var backLineColor = ColorUtils.getColor(R.color.colorAccent)
    private var isShowBackLine = true
    private var textColor = Color.parseColor("#1976d2")
    private var isBold = false
    /**
     * Inset in pixels between the outer border and the inner square.
     */
    private val padding = 6f

    /**
     * readAttrs runs before addTextView and before the paints are set up, so both use the
     * attribute values rather than the defaults.
     */
    private fun init(attrs: AttributeSet?) {
        // A FrameLayout skips onDraw by default, and without this line the grid would never be
        // drawn.
        setWillNotDraw(false)
        readAttrs(attrs)
        addTextView()
        marginPaint.color = backLineColor
        marginPaint.style = Paint.Style.STROKE
        marginPaint.strokeWidth = 2f

        dashPaint.color = backLineColor
        dashPaint.style = Paint.Style.STROKE
        dashPaint.strokeWidth = 2f
        // The whole view is drawn through a software layer, so the dashed diagonals are rasterized
        // in software.
        setLayerType(View.LAYER_TYPE_SOFTWARE, dashPaint)
        dashPaint.pathEffect = dashPathEffect
    }

    /**
     * For a 100×100 view, the inner square spans 6 to 94, the cross lines sit at 50, and the
     * diagonals join (6,6)–(94,94) and (6,94)–(94,6).
     */
    override fun onDraw(canvas: Canvas?) {
        if (isShowBackLine) {
            canvas?.drawRect(0f, 0f, width.toFloat(), height.toFloat(), marginPaint)
            canvas?.drawRect(padding, padding, width - padding, height - padding, marginPaint)
            canvas?.drawLine(width / 2f, padding, width / 2f, height - padding, marginPaint)
            canvas?.drawLine(padding, height / 2f, width - padding, height / 2f, marginPaint)
            canvas?.drawLine(padding, padding, width - padding, height - padding, dashPaint)
            canvas?.drawLine(padding, height - padding, width - padding, padding, dashPaint)
        }
        super.onDraw(canvas)
    }

    private fun readAttrs(attr: AttributeSet?) {
        // A view built in code has no attributes and keeps the field defaults.
        attr ?: return
        val array = context.obtainStyledAttributes(attr, R.styleable.ZiShowTextView)
        text = array.getString(R.styleable.ZiShowTextView_text)
        isShowBackLine = array.getBoolean(R.styleable.ZiShowTextView_showBackLine, true)
        backLineColor = array.getColor(R.styleable.ZiShowTextView_backLine_color, ColorUtils.getColor(R.color.colorAccent))
        textColor = array.getColor(R.styleable.ZiShowTextView_text_color, Color.parseColor("#1976d2"))
        // getDimension returns pixels, and the default of 14 is also taken as pixels by
        // setTextSize below.
        textSize = array.getDimension(R.styleable.ZiShowTextView_text_size, 14f)
        isBold = array.getBoolean(R.styleable.ZiShowTextView_isBold, false)
        array.recycle()
    }

    private fun addTextView() {
        textView = TextView(context)
        textView?.apply {
            // Scaling enlarges the drawn glyph around its centre without changing its measured
            // size.
            scaleX = 1.2f
            scaleY = 1.2f
            setTextColor(textColor)
            setText(this@ZiShowTextView.text)
            paint.setFakeBoldText(isBold)
            setTextSize(TypedValue.COMPLEX_UNIT_PX, this@ZiShowTextView.textSize)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            lp.gravity = Gravity.CENTER
            // This calls addView on the enclosing FrameLayout, and the centre gravity keeps the
            // text in the middle of the grid.
            addView(this, lp)
        }
    }
}
