/*
 * Stand-in hospital server (see HospitalServer): address book (/yihu/con/*, favourites, adding friends).
 */
package standin;

class ContactEndpoints {

    static void register(HospitalServer server) {
    }
}
