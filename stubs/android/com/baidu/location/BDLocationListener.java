// Stand-in for Baidu's location SDK (com.baidu.location.BDLocationListener): the callback LocationClient delivers fixes to.
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);
}
