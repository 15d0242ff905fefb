package com.talvetor.server.client;

import java.io.ObjectOutputStream;

/**
 * Writes client.userData to the private file "userData" that loadUserData reads back. Failures are
 * only printed.
 */
class UserDataSaveTask  implements Runnable {
	final ServerClientImpl client; 
	UserDataSaveTask(ServerClientImpl clt)
	{
		client = clt;
	}

	@Override
	public void run() {
		try (ObjectOutputStream out = new ObjectOutputStream(client.application
				.openFileOutput("userData", client.application.MODE_PRIVATE))) {
			out.writeObject(client.userData);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	}
