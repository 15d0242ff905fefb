/*
 * Stand-in hospital server (see HospitalServer): patient consultation lists, comments and rules (/consult/consult/*, /consult/comment/*, /consult/systemconfig/*).
 */
package standin;

class ConsultEndpoints {

    static void register(HospitalServer server) {
    }
}
