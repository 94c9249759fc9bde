/*
 * Single-line, end-ellipsized text view that draws gray horizontal guide lines behind its text.
 * The lines are spaced by the height of "z" in the text's own paint. They are drawn before
 * super.onDraw, so the text is painted on top of them.
 */
package com.fenritec.module_listen

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import org.jetbrains.anko.dip

/**
 * 用来把文字中拼音部分画线
 */
class PInYinShowTextView : AppCompatTextView {
    /**
     * All three constructors run the same setup: configure the line paint, then force one
     * ellipsized line.
     */
    constructor(context: Context):super(context){
        initPaint()
        setLines(1)
        setEllipsize(TextUtils.TruncateAt.END)
    }
    constructor(context: Context, attrs :AttributeSet?):super(context,attrs){
        initPaint()
        setLines(1)
        setEllipsize(TextUtils.TruncateAt.END)
    }

    constructor(context: Context, attrs :AttributeSet?,defStyleAttr :Int):
            super(context,attrs,defStyleAttr){
        initPaint()
        setLines(1)
        setEllipsize(TextUtils.TruncateAt.END)
    }
    /**
     * In Kotlin this initializer runs after the super call and before any secondary constructor
     * body, so linePaint exists when initPaint runs.
     */
    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private fun initPaint(){
        linePaint.color = Color.GRAY
        linePaint.style = Paint.Style.STROKE
        // One dp converted to pixels, so the stroke width scales with screen density.
        linePaint.strokeWidth = context.dip(1).toFloat()
    }
    override fun onDraw(canvas: Canvas) {
        //画线
        drawLines(canvas)
        super.onDraw(canvas)
    }

    private fun drawLines(canvas: Canvas) {
        //获取文本高度
        val rect = Rect()
        paint.getTextBounds("z",0,1,rect)
        val height = rect.height().toFloat()
        // 画第一根
        canvas.drawLine(0f,baseline.toFloat(),width.toFloat(),baseline.toFloat(),linePaint)

        // save/restore undoes the translate so the next line starts again from the baseline.
        canvas.save()
        canvas.translate(0f,height)
        canvas.drawLine(0f,baseline.toFloat(),width.toFloat(),baseline.toFloat(),linePaint)

        canvas.restore()

        canvas.save()
        canvas.translate(0f,- height)
        canvas.drawLine(0f,baseline.toFloat(),width.toFloat(),baseline.toFloat(),linePaint)

        // The translate accumulates on the previous one, placing this line two heights above the
        // baseline.
        canvas.translate(0f,-height)
        canvas.drawLine(0f,baseline.toFloat(),width.toFloat(),baseline.toFloat(),linePaint)

        canvas.restore()
    }

}
