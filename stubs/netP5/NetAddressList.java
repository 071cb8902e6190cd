package netP5;

/** Stand-in for netP5's NetAddressList, only made. */
public class NetAddressList {
}
