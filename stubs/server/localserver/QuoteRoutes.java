/*
 * Loads stocks.txt once at registration: a two-field line opens a stock (code, name), and each
 * later five-field line is one of its bars, oldest first; the bars are then dated backwards from
 * the load day, skipping only weekends, so quotes and yearly files end on the latest weekday as of
 * loading.
 */
package localserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stock quote hosts: the current quote ("/q=<code>", a v_<code>="1~name~code~price~..." record
 * of 50 '~' fields) and the daily bars of a year ("/flashdata/hushen/daily/<yy>/<code>.js"), both
 * computed from the bars in data/stocks.txt, whose last bar is dated the latest weekday up to today.
 */
class QuoteRoutes {

	static class Bar {
		LocalDate date;
		double open, close, high, low;
		long volume;
	}

	static final Map<String, String> names = new LinkedHashMap<>();
	static final Map<String, List<Bar>> bars = new LinkedHashMap<>();

	static void register() throws IOException {
		load();
		LocalServer.route("/q=", QuoteRoutes::quote);
		LocalServer.route("/flashdata/hushen/daily/", QuoteRoutes::daily);
	}

	private static void load() throws IOException {
		BufferedReader in = Files.newBufferedReader(Paths.get("stubs/server/data/stocks.txt"), StandardCharsets.UTF_8);
		List<Bar> list = null;
		for (String line; (line = in.readLine()) != null; ) {
			if (line.startsWith("#") || line.isEmpty()) {
				continue;
			}
			String[] f = line.split(" ");
			if (f.length == 2) {
				names.put(f[0], f[1]);
				bars.put(f[0], list = new ArrayList<>());
			} else {
				Bar bar = new Bar();
				bar.open = Double.parseDouble(f[0]);
				bar.close = Double.parseDouble(f[1]);
				bar.high = Double.parseDouble(f[2]);
				bar.low = Double.parseDouble(f[3]);
				bar.volume = Long.parseLong(f[4]);
				list.add(bar);
			}
		}
		for (List<Bar> stock : bars.values()) {
			LocalDate day = LocalDate.now();
			for (int i = stock.size() - 1; i >= 0; i--) {
				while (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) {
					day = day.minusDays(1);
				}
				stock.get(i).date = day;
				day = day.minusDays(1);
			}
		}
	}

	/** The latest bar as a quote: price = its close, previous close = the bar before's close. */
	private static LocalServer.Reply quote(LocalServer.Request request) {
		String code = request.path.substring("/q=".length());
		List<Bar> stock = bars.get(code);
		if (stock == null) {
			return new LocalServer.Reply(404, "text/plain", "v_pv_none_match=\"1\";");
		}
		Bar bar = stock.get(stock.size() - 1);
		double previous = stock.get(stock.size() - 2).close;
		LocalDateTime time = LocalDateTime.now();
		LocalDateTime close = bar.date.atTime(15, 0, 3);
		if (time.isAfter(close)) {
			time = close;
		}
		long amount = Math.round(bar.volume * 100 * (bar.open + bar.close) / 2 / 10000);
		String[] f = new String[50];
		java.util.Arrays.fill(f, "0");
		f[0] = "v_" + code + "=\"1";
		f[1] = names.get(code);
		f[2] = code.substring(2);
		f[3] = price(bar.close);
		f[4] = price(previous);
		f[5] = price(bar.open);
		f[6] = String.valueOf(bar.volume);
		f[29] = "";
		f[30] = time.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
		f[31] = price(bar.close - previous);
		f[32] = price((bar.close - previous) / previous * 100);
		f[33] = price(bar.high);
		f[34] = price(bar.low);
		f[35] = price(bar.close) + "/" + bar.volume + "/" + amount * 10000;
		f[36] = String.valueOf(bar.volume);
		f[37] = String.valueOf(amount);
		f[40] = "";
		f[41] = price(bar.high);
		f[42] = price(bar.low);
		f[47] = price(previous * 1.1);
		f[48] = price(previous * 0.9);
		f[49] = "\";";
		return LocalServer.Reply.text(String.join("~", f));
	}

	/** The bars of one year: daily_data="\n\ then "YYMMDD open close high low volume\n\" lines. */
	private static LocalServer.Reply daily(LocalServer.Request request) {
		String[] parts = request.path.substring("/flashdata/hushen/daily/".length()).split("/");
		List<Bar> stock = bars.get(parts[1].replace(".js", ""));
		if (stock == null) {
			return new LocalServer.Reply(404, "text/plain", "");
		}
		StringBuilder body = new StringBuilder("daily_data=\"\\n\\\n");
		for (Bar bar : stock) {
			String day = bar.date.format(DateTimeFormatter.ofPattern("yyMMdd"));
			if (day.startsWith(parts[0])) {
				body.append(day).append(' ').append(price(bar.open)).append(' ').append(price(bar.close)).append(' ')
						.append(price(bar.high)).append(' ').append(price(bar.low)).append(' ').append(bar.volume).append("\\n\\\n");
			}
		}
		return LocalServer.Reply.text(body.append("\";\n").toString());
	}

	private static String price(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}
}
