/*
 * An ArrayList of strings holding one row's cells, copied from any collection.
 */
package jp.obdeTia;

import java.util.ArrayList;
import java.util.Collection;

public class CsvRow extends ArrayList<String>
{
    public CsvRow(Collection<? extends String> collection)
    {
        super(collection);
    }
}
