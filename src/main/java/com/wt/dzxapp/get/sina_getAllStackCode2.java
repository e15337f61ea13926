/*
 * Gathers stock codes by fetching numbered listing pages over HTTP and pulling a comma-separated
 * code list out of each page's HTML with a regular expression. main starts the crawl, and the
 * codes end up in a shared static list. getStackCodes returns that list, which stays empty until
 * the crawl has run. A separate helper writes a list of codes to a text file, one code per line.
 */
package com.wt.dzxapp.get;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
http://vip.stock.finance.sina.com.cn/q/go.php/vIR_CustomSearch/index.phtml?p=1 第一页
*/

public class sina_getAllStackCode2 {
    private static String db = "C:\\sina-stock-codes.txt";
    /**
     * Only getAllStackCodes fills this list. Each run appends again, so running twice holds every
     * code twice.
     */
    private static ArrayList<String> codes = new ArrayList<String>();
    /**
     * Returns the live list, not a copy, so changes made by callers show up here.
     */
    public static ArrayList<String> getStackCodes(){
        return codes;
    }
    public static void main(String[] args) {
        getAllStackCodes();
    }

    private static void getAllStackCodes() {
        List<String> stockCodes = new ArrayList<String>();

        // Covers pages 1 through 45. The first failure stops paging, but codes from pages already
        // read are still added below.
        for (int page = 1; page < 46; page++) {
            URL url = null;
            try {
                url = new URL("http://vip.stock.finance.sina.com.cn/q/go.php/vIR_CustomSearch/index.phtml?p=" + page);
                stockCodes.addAll(getBatchStackCodes(url));
            } catch (Exception e) {
                e.printStackTrace();
                break;
            }
        }
        codes.addAll(stockCodes);
    }

    private static List<String> getBatchStackCodes(URL url) throws IOException {
        URLConnection conn = url.openConnection();
        conn.setConnectTimeout(30000);

        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        StringBuffer sb = new StringBuffer();
        StringBuffer htmlStringBuffer = new StringBuffer();
        String line = null;
        try {
            // Lines are joined with no separators, so the regex sees the whole page as one string.
            while((line = reader.readLine()) != null) {
                sb.append(line);
            }
        } finally {
            reader.close();
        }

        String regex="code_list = \"(.*?)\";";
        Matcher mat= Pattern.compile(regex).matcher(sb.toString());
        List<String> result = new ArrayList<String>();

        // If the pattern matches more than once, only the last match is kept. If it never matches,
        // an empty list is returned.
        while(mat.find()){
            // Arrays.asList returns a fixed-size list backed by the split array. The caller's
            // addAll copies its elements.
            result = Arrays.asList(mat.group(1).split(","));
        }
        //有所有的代码 code_list = "......."
        System.out.println(result.toString());
        return result;
    }

    private static void saveStockCodes(List<String> stockCodes) throws IOException {
        File file = new File(db);
        if(!file.exists()) {
            file.createNewFile();
        }
        // FileWriter opened without append truncates the file, so it ends up holding only this
        // call's codes.
        BufferedWriter writer = new BufferedWriter(new FileWriter(file));
        for(String code : stockCodes) {
            writer.write(code);
            writer.newLine();
        }
        writer.close();
    }
}
