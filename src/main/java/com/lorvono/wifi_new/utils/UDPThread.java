/*
 * Sends a single fixed UDP datagram to one IPv4 address from its own thread, without waiting for
 * or reading any reply.
 */
package com.lorvono.wifi_new.utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.UnknownHostException;

public class UDPThread extends Thread {
    public static final short NBUDPP = 137;
    public static final byte[] NBREQ = {-126, 40, 0, 0, 0, 1, 0, 0, 0, 0, 0, 0, 32, 67, 75, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 65, 0, 0, 33, 0, 1};
    private String target_ip = "";

    public UDPThread(String ip) {
        this.target_ip = ip;
    }

    // 向目标发送 NetBIOS 名称查询,使其出现在 ARP 表中
    @Override
    public synchronized void run() {
        // A null or empty target makes the thread exit without sending anything.
        if ((this.target_ip != null) && (!this.target_ip.equals(""))) {
            DatagramSocket ds = null;
            // Resolution and send failures are swallowed, so a bad address just ends the thread;
            // the finally close also covers the case where send throws after the socket is open.
            try {
                InetAddress ia = InetAddress.getByName(this.target_ip);
                DatagramPacket dp = new DatagramPacket(NBREQ, NBREQ.length, ia, NBUDPP);

                ds = new DatagramSocket();
                ds.setSoTimeout(200);
                ds.send(dp);
                ds.close();
            } catch (SocketException e) {
            } catch (UnknownHostException e) {
            } catch (IOException e) {
            } finally {
                if (ds != null) ds.close();
            }
        }
    }
}
