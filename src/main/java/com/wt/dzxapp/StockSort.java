/*
 * Sorts lists in place, either StockHistroyData by getTime() or StockBaseData by getLTGB(),
 * ascending or descending depending on bDSC. Each public method picks one of two stateless
 * comparators held in static finals, so no comparator is allocated per call. Collections.sort is
 * stable, so elements with equal keys keep their original relative order.
 */
package com.wt.dzxapp;

import com.wt.dzxapp.data.StockBaseData;
import com.wt.dzxapp.data.StockHistroyData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 排序
 */
public class StockSort
{
    private static final StockHistroyData_SortByTimeASC theStockHistroyData_SortByTimeASC  = new StockHistroyData_SortByTimeASC();
    private static final StockHistroyData_SortByTimeDSC theStockHistroyData_SortByTimeDSC = new StockHistroyData_SortByTimeDSC();
    /**
     * Reorders pArrayList itself and returns nothing. For example, times 3, 1, 2 become 3, 2, 1
     * when bDSC is true and 1, 2, 3 when it is false.
     */
    public static void StockHistroyData_SortByTime(ArrayList<StockHistroyData> pArrayList, boolean bDSC)
    {
        if (bDSC)
        {
            Collections.sort(pArrayList, theStockHistroyData_SortByTimeDSC);
        }
        else
        {
            Collections.sort(pArrayList, theStockHistroyData_SortByTimeASC);
        }
    }

    private static class StockHistroyData_SortByTimeASC implements Comparator<StockHistroyData>
    {
        public int compare(StockHistroyData pLeft, StockHistroyData pRight)
        {
            // Uses < and > instead of returning a difference, so the result is always -1, 0 or 1
            // whatever numeric type getTime returns, and no subtraction can overflow.
            if (pLeft.getTime() < pRight.getTime())
            {
                return -1;
            }
            else if (pLeft.getTime() > pRight.getTime())
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
    }

    private static class StockHistroyData_SortByTimeDSC implements Comparator<StockHistroyData>
    {
        public int compare(StockHistroyData pLeft, StockHistroyData pRight)
        {
            // These are the same tests as the ascending comparator with the signs swapped, so a
            // later time sorts earlier.
            if (pLeft.getTime() < pRight.getTime())
            {
                return 1;
            }
            else if (pLeft.getTime() > pRight.getTime())
            {
                return -1;
            }
            else
            {
                return 0;
            }

        }
    }

    // ---------------
    private static final StockBaseData_SortByLTGBASC theStockBaseData_SortByLTGBASC = new StockBaseData_SortByLTGBASC();
    private static final StockBaseData_SortByLTGBDSC theStockBaseData_SortByLTGBDSC  = new StockBaseData_SortByLTGBDSC();

    /**
     * Sorts by getLTGB() in place. When bDSC is true the largest value comes first, and entries
     * with equal values keep their input order.
     */
    public static void StockBaseData_SortByLTGB(ArrayList<StockBaseData> pArrayList, boolean bDSC)
    {
        if (bDSC)
        {
            Collections.sort(pArrayList, theStockBaseData_SortByLTGBDSC);
        }
        else
        {
            Collections.sort(pArrayList, theStockBaseData_SortByLTGBASC);
        }
    }

    private static class StockBaseData_SortByLTGBASC implements Comparator<StockBaseData>
    {
        public int compare(StockBaseData pLeft, StockBaseData pRight)
        {
            // Explicit comparisons keep the result at -1, 0 or 1 with no arithmetic on the values.
            if (pLeft.getLTGB() < pRight.getLTGB())
            {
                return -1;
            }
            else if (pLeft.getLTGB() > pRight.getLTGB())
            {
                return 1;
            }
            else
            {
                return 0;
            }
        }
    }

    private static class StockBaseData_SortByLTGBDSC implements Comparator<StockBaseData>
    {
        public int compare(StockBaseData pLeft, StockBaseData pRight)
        {
            // The signs are swapped relative to StockBaseData_SortByLTGBASC, so a larger getLTGB()
            // sorts first.
            if (pLeft.getLTGB() < pRight.getLTGB())
            {
                return 1;
            }
            else if (pLeft.getLTGB() > pRight.getLTGB())
            {
                return -1;
            }
            else
            {
                return 0;
            }

        }
    }
}
