/*
 * Stand-in hospital server (see HospitalServer): consultation chat, replies, uploads and settings (/consult/message/*, /consult/fastreply/*, /consult/expertconfig/*, /file/upload.json).
 */
package standin;

class ChatEndpoints {

    static void register(HospitalServer server) {
    }
}
