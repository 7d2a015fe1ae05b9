/*
 * Builds a row of single-digit numeric EditText boxes with a transparent overlay View on top, for
 * entering a fixed-length code. Every text change in any box goes through afterTextChanged to
 * notifyChange. notifyChange joins the digits, reports them to listener, focuses the first empty
 * box, and disables all boxes once the last one is filled. Delete keys go through onKey, which
 * uses lastFieldEmpty (set in beforeTextChanged) to decide whether to also clear the previous box.
 * onMeasure stores the size that onLayout and onDraw use. Children sit at indexes 0 until
 * codeLength, with the overlay at index codeLength.
 */
package com.obrefen.gpsapp.ui.wight

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.obrefen.gpsapp.R
import java.lang.reflect.Field

class VerificationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr), TextWatcher, View.OnKeyListener {
    /**
     * Receives the joined digits and true when their count equals codeLength.
     */
    var listener: ((String, Boolean) -> Unit)? = null
    /**
     * Holds whether the last box was empty just before the most recent text change; onKey reads it
     * and then resets it to true.
     */
    private var lastFieldEmpty = true
    var finish: ((String) -> Unit)? = null

    /**
     * These shadow View's width and height; only onMeasure assigns them, so they are 0 until the
     * first measure pass.
     */
    private var width = 0
    private var height = 0

    private val density = this.getResources().getDisplayMetrics().density

    private var textSize = 18 * density
    private var codeLength = 4
    private var backgroundRes = 0
    private var backgroundColor = Color.BLACK
    private var textColor = Color.BLACK
    private var cursorRes = 0
    private var focusOnAttach = true
    private var spacing = 0f
    private var spacingRatio = 1f
    private var lineColor = Color.BLACK
    private var lineWidth = 1f

    private val paint: Paint

    init {
        // Attributes are read by positional index into the styleable array, so the order of the
        // declared attributes must match these indexes.
        val style = context.obtainStyledAttributes(attrs, R.styleable.VerificationView)
        textSize =
            style.getDimension(8, textSize)
        codeLength =
            style.getInteger(7, codeLength)
        backgroundRes = style.getResourceId(2, backgroundRes)
        backgroundColor = style.getColor(1, backgroundColor)
        textColor = style.getColor(6, textColor)
        cursorRes = style.getResourceId(3, cursorRes)
        focusOnAttach = style.getBoolean(0, focusOnAttach)
        spacing = style.getDimension(9, spacing)
        spacingRatio = style.getFloat(10, spacingRatio)

        lineColor = style.getColor(4, lineColor)
        lineWidth = style.getDimension(5, lineWidth)
        style.recycle()
        this.setWillNotDraw(false)
        if (codeLength > 0) {
            for (i in 0 until codeLength) {
                val editText = EditText(context)
                editText.setGravity(Gravity.CENTER)
                editText.setIncludeFontPadding(false)
                // Black acts as "not set" here, so a black background colour is never applied; a
                // background resource set below replaces the colour.
                if (backgroundColor != Color.BLACK) {
                    editText.setBackground(ColorDrawable(backgroundColor))
                }
                editText.setIncludeFontPadding(false)
                if (backgroundRes != 0) {
                    editText.setBackgroundResource(backgroundRes)
                }
                editText.setEms(1)
                if (cursorRes != 0) {
                    // Custom cursor drawable is only reachable through the hidden TextView field
                    try {
                        val f: Field = TextView::class.java.getDeclaredField("mCursorDrawableRes")
                        f.isAccessible = true
                        f.set(editText, cursorRes)
                    } catch (ignored: Throwable) {
                    }
                }
                editText.inputType = InputType.TYPE_CLASS_NUMBER
                editText.setTextColor(textColor)
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
                editText.addTextChangedListener(this)
                editText.setOnKeyListener(this)
                // The tag stores the box index, which onKey compares with codeLength - 1 to detect
                // the last box.
                editText.tag = i
                editText.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(1))
                this.addView(editText)
            }
        }
        // The overlay is added last and laid out over the whole area, so it is drawn on top and
        // receives taps.
        val fv = View(context)
        fv.setOnClickListener { this@VerificationView.advanceFocus() }

        this.addView(fv)

        paint = Paint()
    }

    /**
     * When the last box holds a digit, notifyChange has already disabled every box, so a tap
     * re-enables only the last box for editing; otherwise notifyChange refocuses the first empty
     * box.
     */
    fun advanceFocus() {
        val lastChildView = this.getChildAt(codeLength - 1) as EditText
        if (lastChildView.text.length > 0) {
            lastChildView.isEnabled = true
            showKeyboard(lastChildView)
            lastChildView.isCursorVisible = true
        } else {
            notifyChange()
        }
    }

    /**
     * call this when list of children entries modified.
     */

    fun notifyChange() {
        // First pass reads boxes 0 until codeLength in order, so the string has no gaps only if
        // boxes are filled from the left.
        val sb = StringBuffer()
        var i = 0
        val icount = codeLength
        if (icount > 0) {
            while (true) {
                val numberEditText = this.getChildAt(i) as EditText
                sb.append(numberEditText.text.toString())
                if (i + 1 >= icount) {
                    break
                }
                i++
            }
        }
        listener?.invoke(sb.toString(), sb.length == codeLength)

        // Enables boxes from the left and returns at the first empty one after focusing it, so
        // boxes after it keep their current enabled state.
        if (codeLength > 0) {
            i = 0
            while (true) {
                val num_1 = this.getChildAt(i) as EditText
                num_1.isEnabled = true
                if (num_1.text.length == 0) {
                    showKeyboard(num_1)
                    num_1.isCursorVisible = true
                    return
                }
                if (i + 1 >= codeLength) {
                    break
                }
                i++
            }
        }
        //最后一个可输字符不为空，则把整个extView焦点取消
        val num_last = this.getChildAt(codeLength - 1) as EditText
        if (num_last.text.length > 0) {
            if (codeLength > 0) {
                i = 0
                while (true) {
                    (this.getChildAt(i++) as EditText).isEnabled = false
                    if (i >= codeLength) {
                        break
                    }
                }
            }
            //取消后进行隐藏键盘，清除光标，解除键盘触发焦点
            val inputManager = this.context.getSystemService(
                Context.INPUT_METHOD_SERVICE
            ) as InputMethodManager

            inputManager.hideSoftInputFromWindow(num_last.windowToken, 0)
            num_last.isCursorVisible = false
            num_last.clearFocus()
        }
    }

    /**
     * The box is made focusable again before requestFocus so that the soft keyboard can attach to
     * it.
     */
    private fun showKeyboard(last_editText: EditText) {
        last_editText.isFocusable = true // 当要弹出键盘时，让其获取焦点
        last_editText.isFocusableInTouchMode = true
        last_editText.requestFocus()

        val inputManager = context.getSystemService(
            Context.INPUT_METHOD_SERVICE
        ) as InputMethodManager

        inputManager.showSoftInput(last_editText, 0) // 弹出键盘
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Runs for a change in any box and records the last box's state before the edit lands.
        var last_editText = this.getChildAt(codeLength - 1) as EditText
        lastFieldEmpty = last_editText.text.length == 0

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Locks on the view itself, so it only serialises against other code that also locks on
        // this view.
        synchronized(this) {
            this.notifyChange()
        }
    }

    //从后往前清除最后一个已输入的字符
    private fun deleteDigit() {
        // Scans from the last box backwards and clears the first box that holds a character. That
        // setText fires afterTextChanged, so notifyChange then moves focus to the cleared box.
        var num_1: EditText
        var i = codeLength - 1
        if (i >= 0) {
            while (true) {
                num_1 = this.getChildAt(i--) as EditText
                if (num_1.text.length == 1) {
                    num_1.setText("")
                    return
                }
                if (i < 0) {
                    return
                }
            }
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (focusOnAttach) {
            // The 200 ms delay gives the window time to attach before a box requests focus and the
            // keyboard.
            this.postDelayed({ this@VerificationView.notifyChange() }, 200)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Underlines are drawn only when a box width is set through spacing.
        if (spacing == 0f) {
            return
        }

        paint.isAntiAlias = true
        paint.color = lineColor
        paint.strokeWidth = lineWidth

        val rectWidth: Int = if (spacing != 0f) spacing.toInt() else height
        val diff = width - rectWidth * codeLength
        val padding = diff / (codeLength - 1)
        for (i in 0 until codeLength) {
            // Each underline spans its box at the same x positions onLayout uses, drawn lineWidth
            // above the bottom edge.
            var originX = (rectWidth + padding) * i
            canvas?.drawLine(
                originX.toFloat(),
                height - lineWidth,
                (originX + rectWidth).toFloat(),
                height - lineWidth,
                paint
            )
        }
    }

    /**
     * Acts on key-up only, and returning false lets the EditText handle the delete as well.
     * Example: with "7" in the last box, the key-down removes it and beforeTextChanged records
     * false, so key-up clears nothing more. The next delete finds the last box empty and clears
     * the box before it.
     */
    override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            if (event?.action == KeyEvent.ACTION_UP) {
                if (v?.tag == codeLength - 1) {
                    //末尾按了del
                    if (this.lastFieldEmpty) {
                        //最后一个可输字符为空，则进行删除上一个的操作
                        deleteDigit()
                    }
                    lastFieldEmpty = true
                } else {
                    deleteDigit()
                }
            }
        }
        return false
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        if (spacingRatio != 1f) {
            // Example: width 400 and ratio 0.8 give spacing 80.
            spacing = width * spacingRatio / 4
        }
        // Example continued: with codeLength 4, diff is 400 - 320 = 80 and padding is 80 / 3 = 26
        // by integer division. Lefts are then 0, 106, 212 and 318, and the last box ends at 398.
        val rectWidth: Int = if (spacing != 0f) spacing.toInt() else height
        val diff = width - rectWidth * codeLength
        val padding = diff / (codeLength - 1)
        if (codeLength > 0) {
            var i = 0
            val icount = codeLength
            while (true) {
                val numberEditText = this.getChildAt(i) as EditText
                // The layout params object of box 0 is given the box size and assigned to every
                // box.
                val lp = this.getChildAt(0).layoutParams
                lp.width = rectWidth
                lp.height = height
                this.getChildAt(i).layoutParams = lp
                val left = (rectWidth + padding) * i
                val right = left + rectWidth
                numberEditText.layout(left, 0, right, height)
                if (i + 1 >= icount) {
                    break
                }
                i++
            }
        }
        //fv_enterNumber占据整个edit区域
        val fv = this.getChildAt(codeLength)
        // The overlay covers the full area, so every tap on the view reaches advanceFocus.
        fv.layout(0, 0, width, height)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        width = MeasureSpec.getSize(widthMeasureSpec)
        height = MeasureSpec.getSize(heightMeasureSpec)
        // measureChildren measures children with the parent's specs; the real box sizes come from
        // onLayout.
        this.measureChildren(widthMeasureSpec, heightMeasureSpec)
    }

}
