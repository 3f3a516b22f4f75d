/*
 * Stand-in for a Welviro handset and a Welviro repeater on the USB serial cable.
 * The real devices are not here; this program plays them on stdin/stdout so that
 * socat can put it behind a pseudo-terminal that the comport lists show:
 *
 *   socat pty,raw,echo=0,link=/dev/ttyUSB7 EXEC:"java -cp <jar> standin.HandsetStandIn"
 *
 * It keeps what is written and answers reads from it. The device's own identity
 * comes from options (--model=7742 --product=... --ipei=... --hwpcs=... --swpn=...
 * --swpcs=... --pid=... --hwversion=... --repeaterpcs=... --capacity=...).
 * JDK only.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class HandsetStandIn
{
	private static final int HANDSET_TASK = 0x0D, EEPROM_TASK = 0x02, REPEATER_TASK = 0x0F;
	private static final int ACK = 0, NAK_FULL = 2, NAK_UNKNOWN_COMMAND = 4;
	private static final int TEST_CMD_REQ = 93, TC_SET_STANDBYTEXT = 85, TC_GET_STANDBYTEXT = 89;
	private static final int LOGO_LINE_BYTES = 128 * 2, LOGO_LINES = 60, LOGO_CHUNK = 80;

	private final Map<String, String> options = new HashMap<>();
	/* Handset state. */
	private final Map<Integer, byte[]> settings = new HashMap<>(); // by GET type
	private final Map<Integer, Integer> getOfSet = new HashMap<>();
	private final List<byte[]> phoneBook = new ArrayList<>();
	private final List<byte[]> templates = new ArrayList<>();
	private final TreeSet<Integer> groups = new TreeSet<>();
	private final byte[] logo = new byte[LOGO_LINE_BYTES * LOGO_LINES];
	private int logoType = 1;
	private byte[] standbyText = new byte[0];
	/* Repeater state. */
	private final Map<Integer, byte[]> repeaterSettings = new HashMap<>(); // by GET code
	private final byte[] eeprom = new byte[0x800];

	public HandsetStandIn(String[] args)
	{
		for (String arg : args)
		{
			String[] kv = arg.replaceFirst("^--", "").split("=", 2);
			options.put(kv[0], kv.length > 1 ? kv[1] : "");
		}
		/* Settings GET/SET pairs of Code.SerType: SET stores what GET gives back. */
		int[][] pairs = { {0x15, 0x16}, {0x18, 0x17}, {0x1A, 0x19}, {0x1C, 0x1B}, {0x1E, 0x1D},
				{0x30, 0x31}, {0x32, 0x33}, {0x34, 0x35}, {0x36, 0x37}, {0x38, 0x39}, {0x3A, 0x3B},
				{0x3C, 0x3E}, {0x3F, 0x40}, {0x41, 0x42}, {0x43, 0x44}, {0x45, 0x46}, {0x47, 0x48},
				{0x49, 0x4A}, {0x4E, 0x4F}, {0x50, 0x51}, {0x52, 0x53}, {0x54, 0x55}, {0x59, 0x5A},
				{0x5B, 0x5C}, {0x5D, 0x5E}, {0x5F, 0x60}, {0x61, 0x62}, {0x63, 0x64}, {0x66, 0x67},
				{0x68, 0x69}, {0x6A, 0x6B}, {0x6E, 0x6F}, {0x76, 0x77} };
		for (int[] pair : pairs)
			getOfSet.put(pair[1], pair[0]);
		/* Repeater settings: each SET code is its GET code + 1. */
		for (int get : new int[] {0x06, 0x0A, 0x0C, 0x10})
			getOfSet.put(0x100 | (get + 1), 0x100 | get);
	}

	private String option(String name, String fallback)
	{
		return options.getOrDefault(name, fallback);
	}

	private byte[] text(String name, String fallback)
	{
		return option(name, fallback).getBytes(StandardCharsets.ISO_8859_1);
	}

	public static void main(String[] args) throws IOException
	{
		new HandsetStandIn(args).serve(System.in, System.out);
	}

	/** Reads request frames FF FF 4D task len payload crc and writes a reply to each. */
	void serve(InputStream in, OutputStream out) throws IOException
	{
		int b0 = -1, b1 = -1, b;
		while ((b = in.read()) != -1)
		{
			if (b0 == 0xFF && b1 == 0xFF && b == 0x4D)
			{
				int task = in.read(), len = in.read();
				if (len < 0)
					return;
				byte[] payload = in.readNBytes(len);
				int crc = in.read();
				if (payload.length < len || crc < 0)
					return;
				if ((byte) crc == sum(payload, 0, payload.length))
				{
					byte[] reply = answer(task, payload);
					if (reply != null)
					{
						out.write(reply);
						out.flush();
					}
				}
				b0 = b1 = -1;
				continue;
			}
			b0 = b1;
			b1 = b;
		}
	}

	private static byte sum(byte[] data, int from, int to)
	{
		byte crc = 0;
		for (int ii = from; ii < to; ii++)
			crc += data[ii];
		return crc;
	}

	byte[] answer(int task, byte[] payload)
	{
		if (payload.length == 0)
			return null;
		int first = payload[0] & 0xFF;
		if (task == HANDSET_TASK)
			return handsetReply(task, first, handset(first, tail(payload, 1)));
		if (task == EEPROM_TASK && first == TEST_CMD_REQ)
			return handsetReply(task, first, testCommand(tail(payload, 1)));
		if (task == EEPROM_TASK && payload.length >= 6)
			return eeprom(payload);
		if (task == REPEATER_TASK && payload.length >= 2)
			return repeater(first, payload[1] & 0xFF, tail(payload, 2));
		return null;
	}

	private static byte[] tail(byte[] data, int from)
	{
		byte[] rest = new byte[Math.max(0, data.length - from)];
		System.arraycopy(data, Math.min(from, data.length), rest, 0, rest.length);
		return rest;
	}

	private static byte[] status(int status, byte... data)
	{
		byte[] result = new byte[data.length + 1];
		result[0] = (byte) status;
		System.arraycopy(data, 0, result, 1, data.length);
		return result;
	}

	/** Reply FF FE 4D task len [type, status, data...] crc. */
	private static byte[] handsetReply(int task, int type, byte[] statusAndData)
	{
		ByteArrayOutputStream payload = new ByteArrayOutputStream();
		payload.write(type);
		payload.writeBytes(statusAndData);
		byte[] body = payload.toByteArray();
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.writeBytes(new byte[] {(byte) 0xFF, (byte) 0xFE, 0x4D, (byte) task, (byte) body.length});
		frame.writeBytes(body);
		frame.write(sum(body, 0, body.length));
		return frame.toByteArray();
	}

	private byte[] handset(int type, byte[] data)
	{
		switch (type)
		{
			case 0x70: return status(ACK, settings.getOrDefault(type, text("product", "Welviro 7742")));
			case 0x72: return status(ACK, text("model", "7742"));
			case 0x4C: return status(ACK, settings.getOrDefault(type, text("ipei", "02745 0012345")));
			case 0x74: return status(ACK, text("hwpcs", "HW1A"));
			case 0x75: return status(ACK, (option("swpn", "1422 5100") + option("swpcs", "15AB")).getBytes(StandardCharsets.ISO_8859_1));
			case 0x6C: return status(ACK, text("pid", "PID0001"));
			case 0x71: settings.put(0x70, data); return status(ACK);
			case 0x4D: settings.put(0x4C, data); return status(ACK);
			/* Phone book. */
			case 0x05: return status(ACK, (byte) phoneBook.size(), (byte) capacity());
			case 0x06: return entry(phoneBook, data.length > 0 ? data[0] & 0xFF : -1);
			case 0x07:
				if (phoneBook.size() >= capacity())
					return status(NAK_FULL);
				phoneBook.add(data);
				return status(ACK);
			case 0x0C: phoneBook.clear(); return status(ACK);
			/* Message templates (data[0] is the box). */
			case 0x0E: return status(ACK, (byte) templates.size());
			case 0x0D: return entry(templates, data.length > 1 ? data[1] & 0xFF : -1);
			case 0x13: templates.clear(); return status(ACK);
			case 0x14: templates.add(data); return status(ACK);
			/* Broadcast groups. */
			case 0x20:
			{
				byte[] all = new byte[groups.size()];
				int ii = 0;
				for (int group : groups)
					all[ii++] = (byte) group;
				return status(ACK, all);
			}
			case 0x21: groups.clear(); return status(ACK);
			case 0x22:
				if (data.length < 1)
					return status(NAK_UNKNOWN_COMMAND);
				groups.add(data[0] & 0xFF);
				return status(ACK);
			/* Logo: [line, offset, pixels...] stores, [line, offset] gives the line from offset. */
			case 0x57:
				if (data.length < 2 || (data[0] & 0xFF) >= LOGO_LINES)
					return status(NAK_UNKNOWN_COMMAND);
				System.arraycopy(data, 2, logo, (data[0] & 0xFF) * LOGO_LINE_BYTES + (data[1] & 0xFF),
						Math.min(data.length - 2, LOGO_LINE_BYTES - (data[1] & 0xFF)));
				return status(ACK);
			case 0x65:
			{
				if (data.length < 2 || (data[0] & 0xFF) >= LOGO_LINES)
					return status(NAK_UNKNOWN_COMMAND);
				int start = (data[0] & 0xFF) * LOGO_LINE_BYTES + (data[1] & 0xFF);
				int count = Math.min(LOGO_CHUNK, LOGO_LINE_BYTES - (data[1] & 0xFF));
				byte[] chunk = new byte[count];
				System.arraycopy(logo, start, chunk, 0, count);
				return status(ACK, chunk);
			}
			case 0x58:
				if (data.length > 0)
					logoType = data[0];
				return status(ACK, (byte) logoType);
			default:
				if (getOfSet.containsKey(type))
				{
					settings.put(getOfSet.get(type), data);
					return status(ACK);
				}
				if (getOfSet.containsValue(type))
					return status(ACK, settings.getOrDefault(type, new byte[0]));
				return status(NAK_UNKNOWN_COMMAND);
		}
	}

	private int capacity()
	{
		return Integer.parseInt(option("capacity", "200"));
	}

	private static byte[] entry(List<byte[]> list, int index)
	{
		if (index < 0 || index >= list.size())
			return status(NAK_UNKNOWN_COMMAND);
		return status(ACK, list.get(index));
	}

	/** Test commands on the EEPROM task: [TC, data...]. */
	private byte[] testCommand(byte[] data)
	{
		if (data.length > 0 && data[0] == TC_SET_STANDBYTEXT)
		{
			standbyText = tail(data, 1);
			return status(ACK);
		}
		if (data.length > 0 && data[0] == TC_GET_STANDBYTEXT)
			return status(ACK, standbyText);
		return status(NAK_UNKNOWN_COMMAND);
	}

	/** Repeater EEPROM: write [0x3B, 8, 0, len, offset(2), data], read [0x3C, 8, 0, len, offset(2)]. */
	private byte[] eeprom(byte[] payload)
	{
		int op = payload[0] & 0xFF;
		int len = payload[3] & 0xFF;
		int offset = ((payload[4] & 0xFF) << 8) | (payload[5] & 0xFF);
		if (offset + len > eeprom.length)
			return repeaterReply(0x01, op, new byte[] {0});
		if (op == 0x3B)
		{
			System.arraycopy(payload, 6, eeprom, offset, Math.min(len, payload.length - 6));
			return repeaterReply(0x01, op, new byte[] {0});
		}
		byte[] stored = new byte[len];
		System.arraycopy(eeprom, offset, stored, 0, len);
		return repeaterReply(0x01, op, stored);
	}

	/** Repeater settings: [memory type, command, value...]. */
	private byte[] repeater(int memoryType, int command, byte[] value)
	{
		if (memoryType == 0x00) // check: software PCS in bytes 4..6
			return repeaterReply(0x02, command, ("PCS " + option("repeaterpcs", "P2B")).getBytes(StandardCharsets.ISO_8859_1));
		if (command == 0x14)
			return repeaterReply(0x02, command, text("hwversion", "RP100"));
		if (command == 0x0E) // the repeater RPN field
			return repeaterReply(0x02, command, new byte[] {eeprom[0x02]});
		Integer get = getOfSet.get(0x100 | command);
		if (get != null)
		{
			repeaterSettings.put(get, value);
			return repeaterReply(0x02, command, new byte[] {0});
		}
		return repeaterReply(0x02, command, repeaterSettings.getOrDefault(0x100 | command, new byte[] {0}));
	}

	/** Reply 4D kind len type data... crc, crc = byte sum of type and data. */
	private static byte[] repeaterReply(int kind, int type, byte[] data)
	{
		ByteArrayOutputStream frame = new ByteArrayOutputStream();
		frame.writeBytes(new byte[] {0x4D, (byte) kind, (byte) data.length, (byte) type});
		frame.writeBytes(data);
		frame.write((byte) (type + sum(data, 0, data.length)));
		return frame.toByteArray();
	}
}
