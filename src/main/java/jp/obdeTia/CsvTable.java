/*
 * Loads a text resource through the platform helpers into rows split on ';', then reads cells
 * either by position or by looking up a column name in a header row. A read past a row's end does
 * not throw: it yields 0, 0.0 or BaseScene's fallback string instead.
 */
package jp.obdeTia;

import java.util.ArrayList;

public class CsvTable
{
    final BaseScene util;

    public ArrayList<CsvRow> rows;

    public CsvTable(BaseScene scene)
    {
        util = scene;
        // rows stays null until load or parse runs, so size, getRow and the other readers need one
        // of those calls first.
        rows = null;
    }

    public int size()
    {
        return rows.size();
    }

    public int getInt(CsvRow row, int col) {
        if (row.size() <= col) {
            return 0;
        }
        return BaseScene.parseIntOrZero(row.get(col));
    }

    /**
     * Matches the name against the header cells by equality and gives -1 when no cell matches.
     */
    public int columnIndex(CsvRow row, String name) {
        return row.indexOf(name);
    }

    public int getIntByColumn(CsvRow row, CsvRow header, String name) {
        return getInt(row, columnIndex(header, name));
    }

    public CsvRow getRow(int index)
    {
        // An index at or past the row count returns null instead of throwing.
        if(size() <= index) {
            return null;
        }
        return rows.get(index);
    }

    public void load(String path)
    {
        parse(path, null);
    }

    public void parse(String path, String encoding)
    {
        // Each raw line read from the path is split on ';' into one row.
        rows = util.platform.splitStrings(util.platform.readRawLines(path), ";");
    }

    public float getFloat(CsvRow row, int col)
    {
        if(row.size() <= col) {
            return 0.0F;
        }
        return BaseScene.toFloat(row.get(col));
    }

    public float getFloatByColumn(CsvRow row, CsvRow header, String name)
    {
        return getFloat(row, columnIndex(header, name));
    }

    public String getString(CsvRow row, int col)
    {
        if(row.size() <= col) {
            return BaseScene.concatAll("");
        }
        return row.get(col);
    }

    public String getStringByColumn(CsvRow row, CsvRow headers, String column)
    {
        return getString(row, columnIndex(headers, column));
    }
}
