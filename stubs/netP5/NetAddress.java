package netP5;

import java.net.InetSocketAddress;

/** Stand-in for netP5's NetAddress: a host and a UDP port. */
public class NetAddress extends InetSocketAddress {

	public NetAddress(String address, int port) { super(address, port); }
}
