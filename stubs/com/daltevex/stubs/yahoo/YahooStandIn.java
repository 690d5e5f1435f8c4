/*
 * Stand-in for the retired Yahoo Finance web services (quotes CSV and the YQL sectors/industry tables), for running
 * and testing High-D's Yahoo data sources on this machine. Not a product part: it answers from a tab-separated data
 * file whose header names the columns "sector", "industry", "id" (industry id) and Yahoo field codes ("s" symbol,
 * "n" name, "l1" last trade, "c1" change, "v" volume, "j1" market cap, "r" P/E, "e" EPS, "y" yield, "b4" book value).
 * Usage: java com.daltevex.stubs.yahoo.YahooStandIn <port> <data file>, then run High-D with
 * -Ddaltevex.yahoo.url=http://localhost:<port>
 */
package com.daltevex.stubs.yahoo;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class YahooStandIn {
    private static final Pattern FIELD = Pattern.compile("[a-z][0-9]?");
    private static final Pattern INDUSTRY = Pattern.compile("yahoo\\.finance\\.industry where id=\"([^\"]*)\"");

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        System.out.println("Yahoo stand-in at http://localhost:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port, final File data) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/d/quotes.csv", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> params = params(exchange);
                List<Map<String, String>> rows = read(data);
                StringBuilder csv = new StringBuilder();
                for (String symbol : params.get("s").split(" ")) {
                    Map<String, String> row = new HashMap<String, String>();
                    for (Map<String, String> r : rows) {
                        if (symbol.equals(r.get("s"))) {
                            row = r;
                        }
                    }
                    Matcher fields = FIELD.matcher(params.get("f"));
                    for (int i = 0; fields.find(); i++) {
                        String code = fields.group();
                        String value = code.equals("s") ? symbol : row.get(code);
                        boolean text = code.equals("s") || code.equals("n");
                        csv.append(i == 0 ? "" : ",").append(value == null ? "N/A" : text ? "\"" + value + "\"" : value);
                    }
                    csv.append("\r\n");
                }
                reply(exchange, "text/csv", csv.toString());
            }
        });
        server.createContext("/v1/public/yql", new HttpHandler() {
            public void handle(HttpExchange exchange) throws IOException {
                String query = params(exchange).get("q");
                Matcher industry = INDUSTRY.matcher(query);
                Element results = new Element("results");
                Map<String, Element> groups = new LinkedHashMap<String, Element>();
                for (Map<String, String> row : read(data)) {
                    if (query.contains("yahoo.finance.sectors") && !groups.containsKey(row.get("id"))) {
                        if (!groups.containsKey(row.get("sector"))) {
                            groups.put(row.get("sector"), element(results, "sector", "name", row.get("sector")));
                        }
                        groups.put(row.get("id"), element(groups.get(row.get("sector")), "industry", "id", row.get("id")));
                        groups.get(row.get("id")).addAttribute(new Attribute("name", row.get("industry")));
                    } else if (industry.find(0) && industry.group(1).equals(row.get("id"))) {
                        if (results.getChildCount() == 0) {
                            element(results, "industry", "id", row.get("id")).addAttribute(new Attribute("name", row.get("industry")));
                        }
                        element((Element) results.getChild(0), "company", "name", row.get("n")).addAttribute(new Attribute("symbol", row.get("s")));
                    }
                }
                Element root = new Element("query");
                root.appendChild(results);
                reply(exchange, "text/xml", new Document(root).toXML());
            }
        });
        server.start();
        return server;
    }

    private static Element element(Element parent, String name, String attribute, String value) {
        Element element = new Element(name);
        element.addAttribute(new Attribute(attribute, value));
        parent.appendChild(element);
        return element;
    }

    private static List<Map<String, String>> read(File data) throws IOException {
        List<String> lines = Files.readAllLines(data.toPath(), StandardCharsets.UTF_8);
        List<String> header = Arrays.asList(lines.get(0).split("\t"));
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        for (String line : lines.subList(1, lines.size())) {
            String[] cells = line.split("\t");
            Map<String, String> row = new HashMap<String, String>();
            for (int i = 0; i < cells.length && i < header.size(); i++) {
                if (!cells[i].isEmpty()) {
                    row.put(header.get(i), cells[i]);
                }
            }
            rows.add(row);
        }
        return rows;
    }

    private static Map<String, String> params(HttpExchange exchange) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(parts[0], URLDecoder.decode(parts.length > 1 ? parts[1] : "", StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void reply(HttpExchange exchange, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
