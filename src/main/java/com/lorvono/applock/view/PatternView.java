/*
 * Draws a 3×3 grid of circles and records, in order, which ones a single touch gesture passes
 * through. onTouchEvent maps each touch point to a cell with hit, and addCell appends that cell to
 * pattern while marking it in drawn, so the ordered list and the flag grid always change together.
 * onDraw paints lines between successive cells and fills the touched circles. A press clears the
 * old pattern, each added cell is reported as a copy, and lifting the finger reports the finished
 * copy unless it is empty. setDisplayMode only recolours; clearPattern resets the mode, the flags
 * and the list.
 */
package com.lorvono.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The 3×3 pattern pad: the finger joins cells; lifting it hands the pattern to the listener.
 */
public class PatternView extends View {

    /**
     * Cells are built once per view and kept in cells, so the same object always stands for a
     * position, and only this file can construct one.
     */
    public static class Cell {
        private final int row;
        private final int column;

        Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }
    }

    public enum DisplayMode {
        Correct, Wrong
    }

    public interface OnPatternListener {
        void onPatternStart();

        void onPatternCleared();

        void onPatternCellAdded(List<Cell> pattern);

        void onPatternDetected(List<Cell> pattern);
    }

    /**
     * Fixed grid indexed [row][column]; drawn mirrors which cells are in pattern, so a cell is
     * never added twice.
     */
    private final Cell[][] cells = new Cell[3][3];
    private final boolean[][] drawn = new boolean[3][3];
    private final List<Cell> pattern = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.Correct;

    public PatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                cells[r][c] = new Cell(r, c);
            }
        }
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setDisplayMode(DisplayMode mode) {
        displayMode = mode;
        invalidate();
    }

    public void clearPattern() {
        pattern.clear();
        for (boolean[] row : drawn) {
            java.util.Arrays.fill(row, false);
        }
        displayMode = DisplayMode.Correct;
        invalidate();
        if (listener != null) listener.onPatternCleared();
    }

    private float centerX(int column) {
        // Columns 0, 1 and 2 map to 1/6, 3/6 and 5/6 of the width, for example 50, 150 and 250 on
        // a 300 px wide view; centerY does the same for rows.
        return getWidth() * (column * 2 + 1) / 6f;
    }

    private float centerY(int row) {
        return getHeight() * (row * 2 + 1) / 6f;
    }

    /** The cell whose circle (a third of the cell's size round its centre) holds the point. */
    private Cell hit(float x, float y) {
        // On a 300×300 view this is 50 × 0.66 = 33 px, less than half the 100 px between centres,
        // so at most one circle can match a point.
        float radius = Math.min(getWidth(), getHeight()) / 6f * 0.66f;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                if (Math.hypot(x - centerX(c), y - centerY(r)) <= radius) return cells[r][c];
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Cells already joined are ignored, so sliding back over a cell adds nothing and fires no
        // callback.
        if (drawn[cell.row][cell.column]) return;
        if (!pattern.isEmpty()) {
            // A cell jumped over in a straight line is joined too.
            Cell last = pattern.get(pattern.size() - 1);
            int dr = Math.abs(cell.row - last.row), dc = Math.abs(cell.column - last.column);
            // Both offsets are even only when the cells are 0 or 2 rows and 0 or 2 columns apart.
            // (0,0) to (0,2) pulls in (0,1), and (0,0) to (2,2) pulls in (1,1). Neighbours and
            // knight-like jumps such as (0,0) to (1,2) add no middle cell.
            if (dr % 2 == 0 && dc % 2 == 0) {
                Cell mid = cells[(cell.row + last.row) / 2][(cell.column + last.column) / 2];
                if (!drawn[mid.row][mid.column]) {
                    drawn[mid.row][mid.column] = true;
                    pattern.add(mid);
                }
            }
        }
        drawn[cell.row][cell.column] = true;
        pattern.add(cell);
        // The listener gets a copy, so later changes to pattern don't alter a list it keeps.
        if (listener != null) listener.onPatternCellAdded(new ArrayList<>(pattern));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled view returns false so the touch goes elsewhere, and the pattern is left
        // untouched.
        if (!isEnabled()) return false;
        Cell cell = hit(event.getX(), event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // On a press the order is: clear (which fires onPatternCleared), then
                // onPatternStart, then the first cell if the press landed on one.
                clearPattern();
                if (listener != null) listener.onPatternStart();
                if (cell != null) addCell(cell);
                break;
            case MotionEvent.ACTION_MOVE:
                if (cell != null) addCell(cell);
                break;
            case MotionEvent.ACTION_UP:
                if (cell != null) addCell(cell);
                // A lift that touched no cell reports nothing.
                if (!pattern.isEmpty() && listener != null) listener.onPatternDetected(new ArrayList<>(pattern));
                break;
            case MotionEvent.ACTION_CANCEL:
                clearPattern();
                break;
        }
        invalidate();
        // Returning true claims the gesture, so the later MOVE and UP events come here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Half a cell times 0.4 gives 20 px on a 300 px view and a 5 px stroke. Lines are drawn
        // before the circles so the circles cover their ends.
        float radius = Math.min(getWidth(), getHeight()) / 6f * 0.4f;
        int color = displayMode == DisplayMode.Wrong ? Color.RED : Color.GREEN;
        paint.setStrokeWidth(radius / 4);
        paint.setColor(color);
        for (int i = 1; i < pattern.size(); i++) {
            Cell a = pattern.get(i - 1), b = pattern.get(i);
            canvas.drawLine(centerX(a.column), centerY(a.row), centerX(b.column), centerY(b.row), paint);
        }
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 3; c++) {
                paint.setColor(drawn[r][c] ? color : Color.WHITE);
                canvas.drawCircle(centerX(c), centerY(r), radius, paint);
            }
        }
    }
}
