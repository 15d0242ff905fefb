/*
 * Draws a monthly attendance calendar as a 7-column, 6-row grid of 42 cells and reports taps on
 * its days. fillDayNumbers maps the displayed month onto the cells. onDraw colours each day from
 * the attendance range and the SignList records, and onTouch turns a tap into a date, picks the
 * matching record and passes it to the click listener. Most methods share one Calendar field and
 * set it to the date they need before reading it, so any new code that reads it must set it first.
 * Callers supply records and the range through the setters and switch months with showPrevMonth
 * and showNextMonth.
 */
package com.talvetor.palmHospital.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.talvetor.common.util.DateUtil;
import com.talvetor.server.entity.SignList;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 自定义考勤日历
 */
public class CalendarView extends View implements View.OnTouchListener {
	/* private variables */
	private CalendarPainter painter;
	/**
	 * Set through setOnItemClickListener before taps arrive, since onTouch calls it directly.
	 */
	private CalendarClickListener onItemClickListener;

	/**
	 * Cell index computed from the last tap by modifySelectedDayTo; a tap below the sixth row
	 * gives a value above 41.
	 */
	private int selectedPosition; // 当前选中日的索引
	/**
	 * Index of the month's first day, from 1 for a Monday start to 7 for a Sunday start, so cell 0
	 * always holds a day of the previous month.
	 */
	private int firstDayOffset; // 当前月第一天的星期
	/**
	 * Exclusive end index of the month's days: firstDayOffset plus the month length, so 3 plus 31
	 * gives 34.
	 */
	private int lastDayEnd; // 当前月最后一天结束的位置
	/**
	 * Labels for all 42 cells, including trailing days of the previous month and leading days of
	 * the next one.
	 */
	private int[] dayNumbers = new int[42]; // 当前月所包含的日期
	/**
	 * Any instant in the displayed month; fillDayNumbers resets the day to 1, so drawing depends
	 * only on its year and month.
	 */
	private Date displayDate; // 当前界面代表的月份
	/**
	 * Captured once in initView; nothing in this class updates it afterwards.
	 */
	private Date today; // 今天的日期
	/**
	 * Date of the tapped cell; onTouch clears it after every ACTION_UP, so each tap starts from
	 * null.
	 */
	private Date selectedDate; // 当前焦点日期
	private Calendar calendar;
	private SignList selectedSign; // 当前焦点日期对应的考勤数据
	/**
	 * Set by modifySelectedDayTo for the last tap; onTouch uses it to choose between the future
	 * rule and the past rule.
	 */
	private boolean isFutureSelected; // 是否点击了未来日期
	/**
	 * Whether displayDate's month comes after today's month; recomputed when the month changes and
	 * on each handled tap.
	 */
	private boolean isAfterCurrentMonth;
	/**
	 * Stays -1 unless today falls in the displayed month; recomputed on every onDraw.
	 */
	int todayIndex = -1;// 今天在日历中对应的索引
	int highlightIndex = 45;// 日历中焦点日期对应的索引

	/**
	 * Index 0 is the first day that may be marked and index 1 is read by the future-tap check;
	 * onDraw draws no marks unless the list holds at least two entries.
	 */
	private List<Date> attendanceRange;// 有效考勤范围
	/**
	 * Each record is matched to a day by its required time, or by its holiday date when the
	 * required time is 0.
	 */
	public ArrayList<SignList> signList = new ArrayList<SignList>();// 主要接收传进的考勤数据

	public CalendarView(Context context) {
		super(context);
		initView();
	}

	public CalendarView(Context context, AttributeSet atts) {
		super(context, atts);
		initView();
	}

	/**
	 * Order matters: today and displayDate must be set before isAfterCurrentMonth reads them, and
	 * the painter gets its density here before onLayout asks it to compute the layout.
	 */
	private void initView() {
		today = new Date();
		displayDate = today; // 设置当前显示代表日期为Today
		calendar = Calendar.getInstance();
		calendar.setTime(displayDate);
		isAfterCurrentMonth = isAfterCurrentMonth();

		painter = new CalendarPainter(this);
		this.painter.density = this.getResources().getDisplayMetrics().density;
		this.setBackgroundColor(painter.bgColor);
		this.setOnTouchListener(this);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Sizes come from the screen, not from the parent: on a 1080 by 1920 screen the view is
		// 980 by 1056 pixels, whatever the layout params say.
		this.painter.viewWidth = this.getResources().getDisplayMetrics().widthPixels - 100;
		this.painter.viewHeight = this.getResources().getDisplayMetrics().heightPixels
				* 11 / 20;
		widthMeasureSpec = MeasureSpec.makeMeasureSpec(painter.viewWidth,
				MeasureSpec.EXACTLY);
		heightMeasureSpec = MeasureSpec.makeMeasureSpec(painter.viewHeight,
				MeasureSpec.EXACTLY);
		this.setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		Log.i("anCalendar",
				"[onLayout] changed:"
						+ (changed ? "new size" : "not change") + " left:"
						+ left + " top:" + top + " right:" + right + " bottom:"
						+ bottom);

		// The painter's cell sizes depend on the measured size, so they are recomputed only when
		// that size changes.
		if (changed) {// 重新计算尺寸
			this.painter.computeLayout();
		}
		super.onLayout(changed, left, top, right, bottom);
	}

	/**
	 * 画日历
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// 绘制日历边框和背景
		canvas.drawPath(painter.borderPath, painter.borderPaint);
		// 绘制标题栏
		float dy = painter.topMargin;
		// The title baseline sits two thirds of the way down the title row, and each title is
		// centred in its cell.
		dy += painter.weekTitleHeight * 2.0f / 3.0f;
		for (int i = 0; i < painter.weekTitles.length; i++) {
			float dx = painter.cellWidth * i;
			dx += (painter.cellWidth - painter.weekTitlePaint
					.measureText(painter.weekTitles[i])) / 2.0f;
			// Columns 0 and 6 are the Sunday and Saturday headers, which match the weekend colour
			// used for day cells.
			if (i == 0 || i == 6) {
				painter.weekTitlePaint.setColor(painter.weekendColor);
			} else {
				painter.weekTitlePaint.setColor(painter.textColor);
			}
			canvas.drawText(painter.weekTitles[i], 0 + dx, dy,
					painter.weekTitlePaint);
		}
		// 绘制日期
		fillDayNumbers();
		// Both indexes are recomputed on every draw because displayDate may have moved to another
		// month since the last one.
		todayIndex = -1;
		highlightIndex = 42;
		calendar.setTime(displayDate);
		// Joins the year and the zero-based month into strings to test whether the displayed month
		// is today's month.
		String ym = (calendar.get(Calendar.YEAR)) + ""
				+ (calendar.get(Calendar.MONTH));
		calendar.setTime(today);
		String td = (calendar.get(Calendar.YEAR)) + ""
				+ (calendar.get(Calendar.MONTH));
		// 计算today是本月的第几天
		if (ym.equals(td)) {
			// Example: today is the 10th and firstDayOffset is 3, which gives cell 12.
			this.todayIndex = calendar.get(Calendar.DAY_OF_MONTH)
					+ firstDayOffset - 1;
		}
		if (ym.equals(td)) {
			this.highlightIndex = calendar.get(Calendar.DAY_OF_MONTH)
					+ firstDayOffset - 1;
		}

		// Resets the shared calendar to the displayed month after the lines above left it on
		// today; the loop below then moves it to each day in turn.
		calendar.setTime(displayDate);
		// 进行日历上日期与考勤数据关联
		for (int i = 0; i < 42; i++) {
			int c = painter.textColor;
			// Cells outside the month are drawn in the background colour, so they do not show.
			if (isBeforeFirstDay(i) || isAfterLastDay(i)) {// 边缘日期不显示
				c = painter.bgColor;
			}
			if (i >= firstDayOffset && i < lastDayEnd) {// 是当月日期
				c = painter.textColor;
				// Leaves the shared calendar on this cell's day, which both the day-of-week test
				// and the SignList matching below read.
				calendar.set(Calendar.DAY_OF_MONTH, dayNumbers[i]);
				int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
				if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {// 是周六周日，进行单独设色
					c = painter.weekendColor;
				}
			}

			drawDayLabel(canvas, i, dayNumbers[i] + "", c);

			// Base marking applies only to months not after today's month, and only to days on or
			// after the first day of the range.
			if (attendanceRange != null && attendanceRange.size() >= 2) {
				if (!isAfterCurrentMonth) {
					if (i >= firstDayOffset && i < lastDayEnd) {// 是当月日期
						// isDayAvailable borrows this.calendar and restores it, so the day set at
						// the top of this loop still holds afterwards.
						if (isDayAvailable(dayNumbers[i],
								attendanceRange.get(0))) {
							// Three cases: in today's month, cells up to and including today get
							// the normal circle and later cells are redrawn in their plain colour;
							// in earlier months every available day gets the circle.
							if (this.todayIndex >= 0 && this.todayIndex >= i) {
								drawCircleMark(canvas, i, painter.normalMarkColor);
								drawDayLabel(canvas, i, dayNumbers[i] + "",
										painter.markTextColor);
							} else if (this.todayIndex >= 0
									&& this.todayIndex < i) {
								drawDayLabel(canvas, i, dayNumbers[i] + "", c);
							} else if (this.todayIndex < 0) {
								drawCircleMark(canvas, i, painter.normalMarkColor);
								drawDayLabel(canvas, i, dayNumbers[i] + "",
										painter.markTextColor);
							}
						}
					}
				}

				// Records are drawn after the base circle, so a matching record's mark covers it;
				// when several records fall on one day, the last one in the list ends up on top.
				for (SignList s : signList) {
					// A required time of 0 falls back to the holiday date.
					long d = s.getRequiredTime() == 0l ? s.getHolidayDate() : s
							.getRequiredTime();
					Calendar calendar_f = Calendar.getInstance();
					calendar_f.setTimeInMillis(d);
					int day_f = calendar_f.get(Calendar.DAY_OF_YEAR);
					int day_l = calendar.get(Calendar.DAY_OF_YEAR);
					// Matches on calendar year and day of year in the default time zone, so the
					// time of day in the record is ignored.
					if (day_f == day_l && calendar_f.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)) {// 考勤数据与当前日期是同一天
						if (i >= firstDayOffset && i < lastDayEnd) {// 是当月日期
							if (s.isHoliday()) {
								drawCircleMark(canvas, i, painter.holidayMarkColor);
								drawDayLabel(canvas, i, dayNumbers[i] + "",
										painter.markTextColor);
							} else {
								// Audit 0 picks a colour by status, and audit 1 or 2 picks one by
								// audit status; any other value, or a status not listed, keeps
								// what was already drawn.
								switch (s.getAudit()) {
								case 0:
									switch (s.getStatus()) {
									case -1:
									case 0:
									case 1:
									case 2:
										drawCircleMark(canvas, i,
												painter.normalMarkColor);
										drawDayLabel(canvas, i, dayNumbers[i]
												+ "", painter.markTextColor);
										break;
									// Statuses 3 to 5 get the normal circle plus a small dot below
									// the number.
									case 3:
									case 4:
									case 5:
										drawCircleMark(canvas, i,
												painter.normalMarkColor);
										drawDayLabel(canvas, i, dayNumbers[i]
												+ "", painter.markTextColor);
										drawDotMark(canvas, i, painter.dotMarkColor);// 另画小圆点
										break;
									case 7:
										drawCircleMark(canvas, i,
												painter.abnormalMarkColor);
										drawDayLabel(canvas, i, dayNumbers[i]
												+ "", painter.markTextColor);
										break;
									case 10:
										drawCircleMark(canvas, i,
												painter.secondaryMarkColor);
										drawDayLabel(canvas, i, dayNumbers[i]
												+ "", painter.markTextColor);
										break;
									}
									break;
								case 1:
								case 2:
									switch (s.getAuditStatus()) {
									case -3:
										drawCircleMark(canvas, i,
												painter.errorMarkColor);
										drawDayLabel(canvas, i, dayNumbers[i]
												+ "", painter.markTextColor);
										break;
									case -2:
										drawCircleMark(canvas, i,
												painter.warningMarkColor);
										drawDayLabel(canvas, i, dayNumbers[i]
												+ "", painter.markTextColor);
										break;
									// This is the audited case isAbnormalSign treats as abnormal.
									case -1:
										drawCircleMark(canvas, i,
												painter.abnormalMarkColor);
										drawDayLabel(canvas, i, dayNumbers[i]
												+ "", painter.markTextColor);
										break;
									case 0:
										drawCircleMark(canvas, i,
												painter.secondaryMarkColor);
										drawDayLabel(canvas, i, dayNumbers[i]
												+ "", painter.markTextColor);
										break;
									case 1:
										drawCircleMark(canvas, i,
												painter.holidayMarkColor);
										drawDayLabel(canvas, i, dayNumbers[i]
												+ "", painter.markTextColor);
										break;
									}
									break;
								default:
									break;
								}
							}
						}
					}
				}
			}
		}

		// Finish drawing the calendar control
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_UP is acted on; returning true consumes the whole gesture so that the up
		// event still arrives.
		switch (event.getAction()) {
		case MotionEvent.ACTION_UP:
			selectedSign = null;
			modifySelectedDayTo(event.getX(), event.getY());
			if (selectedDate != null) {
				if (attendanceRange != null && attendanceRange.size() != 0) {
					// 若当前点击为未来日期，仅当该日期为异常考勤时返回考勤信息，否则不返回
					if (isFutureSelected) {
						// Reads attendanceRange at index 1, so this branch relies on a range with
						// at least two entries.
						if (DateUtil.isNotBeforeDay(selectedDate,
								attendanceRange.get(1))) {
							for (SignList s : signList) {
								long d = s.getRequiredTime() == 0l ? s.getHolidayDate() : s
										.getRequiredTime();
								Date signDate = new Date(d);
								if (isSameDay(signDate, selectedDate)) {
									if (isAbnormalSign(s)) {
										selectedSign = s;
									} else {
										selectedSign = null;
									}
									break;
								} else {
									selectedSign = null;
								}
							}
							if (selectedSign != null) {
								onItemClickListener.onItemClick(selectedSign, null);
							}
						}
					} else {
						// 点击日期在有效考勤日期范围之内
						if (DateUtil.isNotAfterDay(selectedDate,
								attendanceRange.get(0))) {
							// For today and earlier days, the first record on the tapped day is
							// reported; when there is none, the listener receives null together
							// with the tapped date.
							for (SignList s : signList) {
								long d = s.getRequiredTime() == 0l ? s.getHolidayDate() : s
										.getRequiredTime();
								Date signDate = new Date(d);
								if (isSameDay(signDate, selectedDate)) {
									selectedSign = s;
									break;
								} else {
									selectedSign = null;
								}
							}
							if (selectedSign != null) {
								onItemClickListener.onItemClick(selectedSign, null);
							} else {
								onItemClickListener.onItemClick(selectedSign, selectedDate);
							}
						}
					}
				}
			}
			// Cleared so that a later tap outside the month's cells cannot reuse this date.
			selectedDate = null;
			break;
		}
		return true;
	}

	/**
	 * 绘制日期
	 * 
	 * @param canvas
	 * @param pos
	 * @param str
	 * @param color
	 */
	private void drawDayLabel(Canvas canvas, int pos, String str, int color) {
		// getColumn and getRow are 1-based, hence the minus one below.
		int x = getColumn(pos);
		int y = getRow(pos);
		painter.datePaint.setColor(color);// 设置日期的颜色
		float dy = painter.topMargin + painter.weekTitleHeight;
		dy += painter.cellHeight * (y - 1);
		// The baseline sits 63% of the way down the cell, and the text is centred horizontally.
		dy += painter.cellHeight * 0.63f;
		float dx = painter.cellWidth * (x - 1);
		dx += (painter.cellWidth - painter.datePaint.measureText(str)) / 2.0f;
		canvas.drawText(str, dx, dy, painter.datePaint);
	}

	/**
	 * 绘制日期底部的圆圈标记
	 * 
	 * @param canvas
	 * @param pos
	 * @param color
	 */
	private void drawCircleMark(Canvas canvas, int pos, int color) {
		int x = getColumn(pos);
		int y = getRow(pos);
		painter.markPaint.setColor(color);// 设置日期底部表示的色
		float sizeRatio = 2.5f;// 绘制图形大小比例
		float rightMargin = 6.0f * painter.cellMargin;
		float dy = painter.topMargin + painter.weekTitleHeight;
		dy += painter.cellHeight * (y - 1);
		// The radius is the cell height minus six margins, divided by 2.5: with cellHeight 160 and
		// cellMargin 5 that is (160 - 30) / 2.5 = 52.
		float radius = painter.cellHeight - rightMargin;
		radius /= sizeRatio;
		float cX = painter.cellWidth * (x - 1) + painter.cellMargin + (painter.cellWidth - painter.cellMargin)
				/ 2.0f;
		// The vertical centre adds one margin per row number, so lower rows shift slightly further
		// down.
		float cY = dy + y * painter.cellMargin + (painter.cellHeight - painter.cellMargin) / 2.0f;
		canvas.drawCircle(cX, cY, radius, painter.markPaint);
	}

	/**
	 * 绘制日期底部的小圆点标记
	 * 
	 * @param canvas
	 * @param pos
	 * @param color
	 */
	private void drawDotMark(Canvas canvas, int pos, int color) {
		int x = getColumn(pos);
		int y = getRow(pos);
		painter.markPaint.setColor(color);// 设置日期底部表示的色
		float dy = painter.topMargin + painter.weekTitleHeight;
		dy += painter.cellHeight * (y - 1);
		float cX = painter.cellWidth * (x - 1) + painter.cellMargin + (painter.cellWidth - painter.cellMargin)
				/ 2.0f;
		// The dot sits three quarters of the way down the cell, below the number, with a radius of
		// one fifteenth of the cell height.
		float cY = dy + y * painter.cellMargin + (painter.cellHeight - painter.cellMargin) * 3.0f
				/ 4.0f;
		canvas.drawCircle(cX, cY, painter.cellHeight / 15.0f, painter.markPaint);
	}

	/**
	 * 判断两个日期是否为同一天
	 * 
	 * @param d0
	 * @param d1
	 * @return true or false
	 */
	private Boolean isSameDay(Date d0, Date d1) {
		// Uses fresh instances so the shared calendar is left untouched; both dates are read in
		// the default time zone.
		Calendar cal0 = Calendar.getInstance();
		Calendar cal1 = Calendar.getInstance();
		cal0.setTime(d0);
		cal1.setTime(d1);
		if (cal0.get(Calendar.YEAR) == cal1.get(Calendar.YEAR)) {
			if (cal0.get(Calendar.DAY_OF_YEAR) == cal1
					.get(Calendar.DAY_OF_YEAR)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 索引是否在当月第一天之前
	 * 
	 * @param position
	 * @return
	 */
	private boolean isBeforeFirstDay(int position) {
		if (position < firstDayOffset) {
			return true;
		}
		return false;
	}

	/**
	 * 索引是否在当月最后一天之后
	 * 
	 * @param position
	 * @return
	 */
	private boolean isAfterLastDay(int position) {
		if (position >= lastDayEnd) {
			return true;
		}
		return false;
	}

	/**
	 * 获取日历当前年月
	 * 
	 * @return yyyy-M
	 */
	public String getYearAndmonth() {
		// Calendar months are zero-based, hence the plus one; the result has the form yyyy-M, with
		// no leading zero.
		calendar.setTime(displayDate);
		int y = calendar.get(Calendar.YEAR);
		int m = calendar.get(Calendar.MONTH) + 1;

		return y + "-" + m;
	}

	/**
	 * 设置月视图显示到上月
	 */
	public String showPrevMonth() {
		calendar.setTime(this.displayDate);
		// Calendar.add clamps the day, so the 31st becomes the last day of a shorter month and the
		// result stays inside the target month.
		calendar.add(Calendar.MONTH, -1);
		this.displayDate = calendar.getTime();
		// displayDate是当前日历所在月份
		this.invalidate();
		// invalidate only schedules a redraw, so updating the flag afterwards still takes effect
		// before the next onDraw.
		isAfterCurrentMonth = isAfterCurrentMonth();
		return getYearAndmonth();
	}

	/**
	 * 设置月视图显示到下月
	 */
	public String showNextMonth() {
		calendar.setTime(this.displayDate);
		calendar.add(Calendar.MONTH, 1);
		this.displayDate = calendar.getTime();
		// displayDate是当前日历所在月份
		this.invalidate();
		isAfterCurrentMonth = isAfterCurrentMonth();
		return getYearAndmonth();
	}

	/**
	 * 根据 日历上日期x，y坐标，获取day_number对应的index
	 * 
	 * @param x
	 * @param y
	 */
	private void modifySelectedDayTo(float x, float y) {
		if (y > painter.topMargin + painter.weekTitleHeight) {// Date rows
			// The index is the column plus seven per row, minus one. With cellWidth 140,
			// cellHeight 160 and 100 pixels of margin and titles, a tap at (300, 420) gives 3 + 2
			// * 7 - 1 = 16, the third cell of the third row.
			selectedPosition = (int) Math.floor(x / painter.cellWidth) + 1;
			selectedPosition += (int) (Math.floor((y - (painter.topMargin + painter.weekTitleHeight))
					/ painter.cellHeight)) * 7 - 1;

			calendar.setTime(this.displayDate);
			if (this.isBeforeFirstDay(selectedPosition)) {
				calendar.add(Calendar.MONTH, -1);
			} else if (this.isAfterLastDay(selectedPosition)) {
				calendar.add(Calendar.MONTH, 1);
			}

			// Only cells of the displayed month produce a date; taps on neighbouring-month cells
			// or below the grid leave selectedDate null.
			if (selectedPosition <= 41 && !isBeforeFirstDay(selectedPosition)
					&& !isAfterLastDay(selectedPosition)) {
				calendar.set(Calendar.DAY_OF_MONTH,
						this.dayNumbers[selectedPosition]);
				selectedDate = calendar.getTime();// 当前焦点日期
			}
			// 判断用户有没有点击未来日期标识
			isAfterCurrentMonth = isAfterCurrentMonth();
			// When today is in view, the cell index decides; otherwise the tap counts as future
			// only when the displayed month comes after today's month.
			if ((todayIndex != -1 && selectedPosition > todayIndex)
					|| (todayIndex == -1 && isAfterCurrentMonth)) {
				isFutureSelected = true;
			} else {
				isFutureSelected = false;
			}
		}
		invalidate();
	}

	/**
	 * 设置日历显示哪一月的数据
	 */
	private void setCalendarData(Date date) {
		calendar.setTime(date);
		invalidate();
	}

	/**
	 * 返回日历当月的年月日
	 * 
	 * @return
	 */
	public Date getCalendarData() {
		// Returns whatever the shared calendar was last set to by the drawing, tapping or
		// month-switching code, which is not necessarily displayDate.
		return calendar.getTime();
	}

	/**
	 * 以日历当前所在月份中第i日为准，判断该日期是否不早于to日期
	 * 
	 * @param i
	 *            当月的日
	 * @param to
	 *            比较的日期
	 * @return true or false
	 */
	public boolean isDayAvailable(int i, Date to) {
		// Returns true when the calendar's current month comes after the month of to, or is the
		// same month and day i is on or after the day of to; an earlier month gives false.
		// Example: with to on the 15th of the same month, i = 10 gives false and i = 15 gives
		// true.
		boolean r = true;
		// This local shadows the field. It saves the calendar's current time so it can be restored
		// below.
		Date today = this.calendar.getTime();
		int from_year = this.calendar.get(Calendar.YEAR);
		int from_month = this.calendar.get(Calendar.MONTH);

		this.calendar.setTime(to);
		int to_year = this.calendar.get(Calendar.YEAR);
		int to_month = this.calendar.get(Calendar.MONTH);
		int to_day = this.calendar.get(Calendar.DAY_OF_MONTH);
		// Restoring the time here keeps the day that onDraw set, which the record matching reads
		// after this call.
		this.calendar.setTime(today);
		if (from_year <= to_year) {
			if (from_year == to_year) {
				if (from_month <= to_month) {
					if (from_month == to_month) {
						if (i < to_day) {
							r = false;
						}
					} else {
						r = false;
					}
				}
			} else {
				r = false;
			}
		}
		return r;
	}

	/**
	 * 当前显示的月份是否在今天所在月份之后？
	 * 
	 * @return
	 */
	private boolean isAfterCurrentMonth() {
		int currentYear = 0;
		int currentMonth = 0;
		int selectYear = 0;
		int selectMonth = 0;

		// Uses its own Calendar instances so it can be called while onDraw is using the shared
		// one.
		Calendar cPresent = Calendar.getInstance();
		cPresent.setTime(today);
		currentYear = cPresent.get(Calendar.YEAR);
		currentMonth = cPresent.get(Calendar.MONTH);

		Calendar cSelect = Calendar.getInstance();
		cSelect.setTime(displayDate);
		selectYear = cSelect.get(Calendar.YEAR);
		selectMonth = cSelect.get(Calendar.MONTH);
		// Compares the year first: January of a later year counts as after, even though its month
		// number is lower.
		if ((currentYear == selectYear && selectMonth > currentMonth)
				|| selectYear > currentYear) {
			return true;
		}
		return false;
	}

	/**
	 * 是否为异常考勤数据？
	 */
	private boolean isAbnormalSign(SignList sign) {
		// These are the same two cases that onDraw paints in the abnormal colour.
		if ((sign.getAudit() == 0 && sign.getStatus() == 7)
				|| ((sign.getAudit() == 2 || sign.getAudit() == 1) && sign
						.getAuditStatus() == -1)) {
			return true;
		}
		return false;
	}

	/**
	 * 确定日历上各个日期的位置
	 */
	private void fillDayNumbers() {
		calendar.setTime(this.displayDate);
		calendar.set(Calendar.DAY_OF_MONTH, 1);// Sets day in month to 1.
		int weekday = calendar.get(Calendar.DAY_OF_WEEK);
		// Treating Sunday as 8 puts a month that starts on Sunday at offset 7, never at 0.
		if (weekday == Calendar.SUNDAY)
			weekday = 8;
		firstDayOffset = weekday - 1; // 月初为周日时从第二行开始
		dayNumbers[firstDayOffset] = 1; // 给月第一天给定初始值
		// 填充本月之前的日历天数：注意firstDayOffset及dayNumbers[index]的使用
		if (firstDayOffset > 0) {
			// Day 0 makes the lenient Calendar roll back to the last day of the previous month,
			// and that number then counts down leftwards; offset 3 after a 31-day month gives 29,
			// 30, 31.
			calendar.set(Calendar.DAY_OF_MONTH, 0);// Sets day in month to
													// last day of previous
													// month.
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			for (int i = firstDayOffset - 1; i >= 0; i--) {
				this.dayNumbers[i] = day;
				day--;
			}
		}
		// 下个月的第0天，就是本月的最后一天
		calendar.setTime(displayDate);
		calendar.add(Calendar.MONTH, 1);// add a month.
		// Day 0 of the next month is the last day of this month, so its number is this month's
		// length.
		calendar.set(Calendar.DAY_OF_MONTH, 0);// Sets day in month to last
												// day of previous month.
		int numberOfDays = calendar.get(Calendar.DAY_OF_MONTH);// Get the total
																// day.
		for (int i = 1; i < numberOfDays; i++) {
			this.dayNumbers[firstDayOffset + i] = i + 1;
		}
		this.lastDayEnd = firstDayOffset + numberOfDays;
		// The remaining cells restart at 1 for the next month; with offset 3 and 31 days, cells 34
		// to 41 get 1 to 8.
		for (int i = firstDayOffset + numberOfDays; i < 42; i++) {
			this.dayNumbers[i] = (i - (firstDayOffset + numberOfDays)) + 1;
		}
	}

	/**
	 * Sets a new onitem click listener for this agenda views.
	 * 
	 * @param listener
	 */
	public void setOnItemClickListener(CalendarClickListener listener) {
		this.onItemClickListener = listener;
	}

	/**
	 * 获取列 1~7
	 * 
	 * @return
	 */
	private int getColumn(int pos) {
		// Example: pos 16 gives column 3 and row 3.
		return ((pos % 7)) + 1;
	}

	/**
	 * 获取行 1,2,3,4,5,6
	 * 
	 * @return
	 */
	private int getRow(int pos) {
		return ((pos / 7)) + 1;
	}

	public ArrayList<SignList> getQianDaoList() {
		return signList;
	}

	public void setQianDaoList(ArrayList<SignList> signList) {
		// Stores the caller's list itself, so later changes to that list show on the next redraw.
		this.signList = signList;
	}

	public void setAttendanceStartAndEndTime(List<Date> attendanceRange) {
		this.attendanceRange = attendanceRange;
	}
}
