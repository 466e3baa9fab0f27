/* Stand-in for the HydraSdk VPN SDK: the logged-in user. */
package com.anchorfree.hydrasdk.api.response;

public class User {
}
