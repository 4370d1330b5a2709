/*
 * Static entry points that each build one command, run it through send and cast the parsed reply
 * to the type that command's parseBody returns. send calls toXml and passes the login handle,
 * command code, request XML and reply buffer to DeviceController.sendCmd. It stores the returned
 * status and then calls execute, which yields null on a nonzero status or a parse error.
 */
package com.syrovan.command;

import com.syrovan.home2.DeviceController;

import java.util.List;

public final class CommandSender {

	public static SdCardInfo formatSdCard(int loginHandle, String dev) {
		return (SdCardInfo) send(new SdCardCommand(loginHandle, dev));
	}

	public static Object sendFileCommand(int loginHandle, int cmdCode, String channel,
			String fileName) {
		return send(new ChannelFileCommand(loginHandle, cmdCode, channel, fileName));
	}

	@SuppressWarnings("unchecked")
	private static Object send(BaseCommand command) {
		// Order matters: the status must be set before execute, which checks it to decide whether
		// to parse the buffer.
		command.setStatus(DeviceController.getInstance().sendCmd(
				command.getLoginHandle(), command.getCmdCode(), command.toXml(),
				command.getBuffer()));
		return command.execute();
	}

	public static List listSdCards(int loginHandle) {
		Object obj = send(new SdCardListCommand(loginHandle));
		// A null result from a failed send or parse is passed on as null; an empty list means the
		// reply had no SD elements.
		if (obj != null) {
			return ((List) obj);
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	public static List searchFiles(int loginHandle, String startTime, String endTime) {
		return (List)send(new FileSearchCommand(loginHandle, startTime, endTime));
	}

	public static boolean setEnable(int loginHandle, boolean enable) {
		// execute() yields null when the device reported a failure status
		Object result = send(new SetEnableCommand(loginHandle, enable));
		return result != null && ((Integer) result).intValue() == 0;
	}

	public static String getEnable(int loginHandle, String deviceName) {
		return (String)send(new GetEnableCommand(loginHandle, deviceName));
	}

	@SuppressWarnings("unchecked")
	public static List listRecordDates(int loginHandle) {
		return (List) send(new RecordDateListCommand(loginHandle));
	}

	@SuppressWarnings("unchecked")
	public static List searchRecords(int loginHandle, String startTime, String endTime) {
		return (List)send(new RecordSearchCommand(loginHandle, startTime, endTime));
	}
}
