package com.fenritec.detail.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import org.jetbrains.anko.dip

class PInYinShowTextView : AppCompatTextView {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    constructor(context: Context) : super(context) {
        initPaint()
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initPaint()
        setLines(1)
        ellipsize = TextUtils.TruncateAt.END
    }


    private fun initPaint() {
        linePaint.color = Color.GRAY
        linePaint.style = Paint.Style.STROKE
        linePaint.strokeWidth = context.dip(1).toFloat()
    }

    override fun onDraw(canvas: Canvas) {
        // The guide lines are drawn before super.onDraw so the text is painted over them.
        drawLines(canvas)
        super.onDraw(canvas)
    }

    private fun drawLines(canvas: Canvas) {
        val rect = Rect()
        // The height of "z" is used as the line spacing. For a 20px-tall "z" with baseline at 60,
        // lines fall at 80, 60, 40 and 20.
        paint.getTextBounds("z", 0, 1, rect)
        val textHeight = rect.height()
        // draw baseline
        canvas.drawLine(0f, baseline.toFloat(), width.toFloat(), baseline.toFloat(), linePaint)
        // draw line one text height below the baseline
        canvas.save()
        // Lines drawn after this point land one text height below the baseline.
        canvas.translate(0f, textHeight.toFloat())

        canvas.drawLine(0f, baseline.toFloat(), width.toFloat(), baseline.toFloat(), linePaint)
        canvas.restore()
        // draw two lines above the baseline, one text height apart
        canvas.save()
        // The second translate below adds to this one, so the two upper lines sit at one and two
        // text heights above the baseline.
        canvas.translate(0f, (-textHeight).toFloat())
        canvas.drawLine(0f, baseline.toFloat(), width.toFloat(), baseline.toFloat(), linePaint)
        canvas.translate(0f, (-textHeight).toFloat())
        canvas.drawLine(0f, baseline.toFloat(), width.toFloat(), baseline.toFloat(), linePaint)
        canvas.restore()
    }

}
