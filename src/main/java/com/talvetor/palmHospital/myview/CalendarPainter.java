/*
 * Keeps the colours, paints and cell geometry that CalendarView draws with. Once the view has set
 * density and its size, computeLayout turns them into pixel margins, cell sizes, text sizes and a
 * border path. computeLayout must run again after density or size changes, or these values no
 * longer match the view.
 */
package com.talvetor.palmHospital.myview;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * Sizes, colours and paints of CalendarView. CalendarView sets density, viewWidth and viewHeight;
 * computeLayout then splits the view into a week-title row and six rows of seven day cells.
 */
class CalendarPainter {
	final CalendarView view;

	/**
	 * Pixels per dp; every margin and height in computeLayout is multiplied by it, so with 0 all
	 * margins and the title band collapse.
	 */
	float density;
	int viewWidth;
	int viewHeight;

	int bgColor = 0xFFFFFFFF;
	int textColor = 0xFF333333;
	int weekendColor = 0xFFE53935;
	int markTextColor = 0xFFFFFFFF;
	/** Normal attendance. */
	int normalMarkColor = 0xFF43A047;
	/** Holiday, or audited as 休假 (audit status 1). */
	int holidayMarkColor = 0xFF1E88E5;
	/** Small dot under a normal mark (statuses 3 to 5). */
	int dotMarkColor = 0xFFFFEB3B;
	/** Abnormal attendance. */
	int abnormalMarkColor = 0xFFD32F2F;
	/** Status 10, or audited as 出勤 (audit status 0). */
	int secondaryMarkColor = 0xFF8E24AA;
	int errorMarkColor = 0xFF5D4037;
	int warningMarkColor = 0xFFE65100;

	Path borderPath = new Path();
	Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint weekTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint datePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Paint markPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Sunday first, as CalendarView's grid. */
	String[] weekTitles = { "日", "一", "二", "三", "四", "五", "六" };

	float topMargin;
	float weekTitleHeight;
	float cellWidth;
	float cellHeight;
	float cellMargin;

	CalendarPainter(CalendarView view) {
		this.view = view;
		// The border is stroked and marks are filled, so the border path draws as lines and marks
		// draw as solid shapes.
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setColor(0xFFCCCCCC);
		markPaint.setStyle(Paint.Style.FILL);
	}

	/**
	 * CalendarView pushes each row down by one more cellMargin, so six margins are kept free below
	 * the rows.
	 */
	void computeLayout() {
		topMargin = 4 * density;
		cellMargin = 1 * density;
		weekTitleHeight = 30 * density;
		cellWidth = viewWidth / 7.0f;
		// At density 2 and height 800: 800 - 8 - 60 - 12 = 720, so each of the six rows is 120 px
		// tall.
		cellHeight = (viewHeight - topMargin - weekTitleHeight - 6 * cellMargin) / 6.0f;

		weekTitlePaint.setTextSize(weekTitleHeight * 0.5f);
		// Uses 35% of the smaller cell side, so narrow or short cells both shrink the text; a 720
		// px width with 120 px rows gives min(102.86, 120) * 0.35 = 36 px.
		datePaint.setTextSize(Math.min(cellHeight, cellWidth) * 0.35f);
		borderPaint.setStrokeWidth(density);

		float titleBottom = topMargin + weekTitleHeight;
		// Reset first, or each layout pass would add another rectangle and line to the same path.
		borderPath.reset();
		borderPath.addRect(0, 0, viewWidth, viewHeight, Path.Direction.CW);
		borderPath.moveTo(0, titleBottom);
		borderPath.lineTo(viewWidth, titleBottom);
	}
}
