/*
 * Gathers the phone's Wi-Fi address, probes the other hosts on its subnet, and parses the kernel
 * ARP table into scan results. getNetworkInfo reads the connection, saves the phone and assumed
 * router addresses through SPUtils, then starts one UDPThread per candidate address. readArp,
 * called separately, turns /proc/net/arp rows into DetectResultBean entries in the shared static
 * dataList, which setdataInfo also publishes as detectResultBeans. All state is static, so every
 * caller sees the same lists.
 */
package com.lorvono.wifi_new.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.lorvono.wifi_new.bean.DetectResultBean;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class WifiManagerInfo {
    private static final String TAG = "WifiManagerInfo";
    private static ArrayList<Map<String, Object>> arpList = new ArrayList();
    private static String myWifiName;
    private static String myIp;
    private static String luyouIp;
    private static String myMac;
    private String WIP;

    public static ArrayList<DetectResultBean> dataList = new ArrayList();
    public static ArrayList<DetectResultBean> detectResultBeans = new ArrayList();


    public static ArrayList<DetectResultBean> setdataInfo(ArrayList<DetectResultBean> dataList) {
        // The result always aliases the argument.
        detectResultBeans = dataList;
        Log.i("dataInfo:", dataList.toString() + "\n" + dataList.size());
        return detectResultBeans;
    }

    public static ArrayList<DetectResultBean> getdataInfo() {
        return detectResultBeans;
    }

    public static ArrayList<Map<String, Object>> readArp() {
        try {
            BufferedReader br = new BufferedReader(new FileReader("/proc/net/arp"));
            // Cleared only after the file opens; if opening fails, the outer catch logs and
            // dataList keeps its previous contents.
            dataList.clear();
            String line;
            while ((line = br.readLine()) != null) {
                try {
                    line = line.trim();
                    // Rows are parsed by fixed column offsets, so anything shorter than 63
                    // characters and the header row (it contains "IP") are skipped; an exception
                    // on one row drops only that row.
                    if ((line.length() < 63) || (line.toUpperCase(Locale.US).contains("IP")))
                        continue;
                    String ip = line.substring(0, 17).trim();
                    String flag = line.substring(29, 32).trim();
                    String mac = line.substring(41, 63).trim();
                    if (mac.contains("00:00:00:00:00:00")) {
                        continue;
                    }
                    String arp_mess = "ip: " + ip + " | mac: " + mac + " | flag: " + flag;
                    Map<String, Object> listItem = new HashMap();
                    listItem.put("arp", arp_mess);
                    // Type 3 falls into the default branch of DetectResultAdapter; setdataInfo
                    // repoints detectResultBeans at this same list on every row.
                    dataList.add(new DetectResultBean(ip, "终端设备(疑似)", 3));
                    setdataInfo(dataList);
                    arpList.add(listItem);
                } catch (Exception ee) {
                }
            }
            br.close();
        } catch (Exception e) {
            Log.i(TAG, "readArp");
        }


        Log.i(TAG, "-----arpList：-----" + arpList);
        Log.i("arpList", dataList.toString());
        return arpList;
    }

    public static void getNetworkInfo(Activity activity) {
        try {
            WifiManager wm = null;
            try {
                wm = (WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            } catch (Exception e) {
                wm = null;
                Log.i(TAG, "wm = null" + e);
            }
            if (wm != null) {
                if (wm.isWifiEnabled()) {
                    WifiInfo wi = wm.getConnectionInfo();
                    // When RSSI is -200 myIp keeps its earlier value; if it is still null, or
                    // empty because the address was 0, the split below fails and the outer catch
                    // only logs.
                    if (wi.getRssi() != -200) {
                        myIp = getWifiIPAddress(wi.getIpAddress());
                    }

                    myWifiName = wi.getSSID();
                    myMac = wi.getBSSID();
                    String[] ipArray = myIp.split("\\.");
                    luyouIp = ipArray[0] + "." + ipArray[1] + "." + ipArray[2] + "." + "1";
                    Log.i("-----连接设备信息:-----", "WIFI: " + myWifiName + "\nWiFiIP: " + myIp + "\nMAC: " + myMac + "\nluyouIp: " + luyouIp);

                    SPUtils.putString(activity, SPUtils.IP_LUYOUQ_KEY, luyouIp);
                    SPUtils.putString(activity, SPUtils.IP_PHONE_KEY, myIp);

                    Log.i("----dataList-----", dataList.toString() + "\n" + dataList.size());
                    discover(myIp);


                }


            }

        } catch (Exception e) {
            Log.i(TAG, "Exception:" + e);
        }
    }

    public static void discover(String target_ip) {


        if (!target_ip.equals("")) {
            String prefix = target_ip.substring(0, target_ip.lastIndexOf(".") + 1);


            for (int i = 2; i < 255; i++) {
                String tmp_ip = prefix + String.valueOf(i);
                if (!tmp_ip.equals(target_ip)) {
                    new UDPThread(tmp_ip).start();
                }
            }

        }
    }

    private static String getWifiIPAddress(int ipAddress) {
        if (ipAddress == 0) return "";
        String tmp = "";
        int[] ipAddr = new int[4];
        ipAddr[0] = (ipAddress & 0xFF);
        ipAddr[1] = (ipAddress >> 8 & 0xFF);
        ipAddr[2] = (ipAddress >> 16 & 0xFF);
        ipAddr[3] = (ipAddress >> 24 & 0xFF);
        byte[] address = new byte[4];
        try {
            address[0] = (byte) ipAddr[0];
            address[1] = (byte) ipAddr[1];
            address[2] = (byte) ipAddr[2];
            address[3] = (byte) ipAddr[3];
            tmp = InetAddress.getByAddress(address).toString();
            // toString of an address built without a host name starts with a slash, which is cut
            // off here.
            if (tmp.length() > 1) tmp = tmp.substring(1, tmp.length());
        } catch (Exception e) {
        }
        return tmp;
    }

}
