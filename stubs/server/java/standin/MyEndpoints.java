/*
 * Stand-in hospital server (see HospitalServer): "me" (/yihu/my/*, /yihu/clinic/*).
 */
package standin;

class MyEndpoints {

    static void register(HospitalServer server) {
    }
}
