/*
 * Serializes the client's current userData into the private file "userData" that loadUserData
 * reads; saveUserData runs it on its own thread, and a failure is only printed.
 */
package com.talvetor.server.client;

import android.content.Context;

import java.io.ObjectOutputStream;

class UserDataSaveTask  implements Runnable {
	final ServerClientImpl client; 
	UserDataSaveTask(ServerClientImpl clt)
	{
		client = clt;
	}

	@Override
	public void run() {
		try (ObjectOutputStream out = new ObjectOutputStream(client.application
				.openFileOutput("userData", Context.MODE_PRIVATE))) {
			out.writeObject(client.userData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	}
