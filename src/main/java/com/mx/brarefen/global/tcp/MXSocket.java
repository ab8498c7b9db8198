/*
 * Keeps one TCP connection to a server. connect opens a MySocket, schedules a 5-second heartbeat
 * and starts a reader thread, retrying after RETRY_DELAY on failure. The reader polls every 50 ms
 * and hands waiting bytes to byteMessage, which dispatches on a command byte to MessageHandle.
 * Requests are written on threads started by sendSomeMessage. Failures reconnect through
 * reStartThreadPool; connect, byteMessage and reStartThreadPool(MySocket) share the instance lock.
 */
package com.mx.brarefen.global.tcp;

import com.mx.brarefen.global.datas.SendMessageContent;
import com.mx.brarefen.global.listeners.MXSocketListener;
import com.mx.brarefen.global.socket.BidData;
import com.mx.brarefen.global.utils.Emun;
import com.mx.brarefen.global.utils.MessageUtils;
import com.mx.brarefen.main.MXApplication;
import com.mx.brarefen.main.market.datas.MarketDate;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Semaphore;

/**
 * 行情 socket
 */
public class MXSocket implements MXSocketListener {

	private static final char[] DIGITS_UPPER = { '0', '1', '2', '3', '4', '5',
			'6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	private String host;
	private String port;
	/**
	 * The current reader; each reader loop compares this field with its own thread and ends once
	 * start has replaced it.
	 */
	private volatile Thread thread;
	/**
	 * Closed but not cleared by stopSocket; writers copy it to a local so that a failure names the
	 * socket they actually used.
	 */
	private MySocket mySocket = null;
	private int index = 0;
	private MessageHandle messageHandle;

	private OutputStream outputStream = null;
	private InputStream inputStream = null;
	private DataInputStream dataInputStream = null;
	private Timer mRefreshTimer = null;
	private TimerTask mmRefreshTimerTask = null;
	/**
	 * Cleared by the reader's failure path or by setRunning; connect sets it true again.
	 */
	private volatile boolean running = true;
	/** Milliseconds between connection attempts while the server can't be reached. */
	private static final long RETRY_DELAY = 3000;
	private InetAddress inetAddress;
	private byte buffer[] = null;
	private Semaphore semaphoreSend = new Semaphore(0);
	/**
	 * Keeps the same TimerTask from being scheduled twice, which Timer rejects.
	 */
	boolean heartbeatScheduled = false;

	/**
	 * Only stores the address; nothing connects until connect is called.
	 */
	public MXSocket(String host, String port) {
		this.host = host;
		this.port = port;
	}

	public void start() {

		// The reader that this one replaces is interrupted only once the new one is current, so it
		// sees that it is no longer the current one and ends, leaving the running flag and the
		// new socket alone.
		Thread old = thread;
		thread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (running && thread == Thread.currentThread()) {
					try {
						if (mySocket == null) {
							if (mySocket != null) {
								stopSocket();
								connectError(MXSocket.this);
							}
							return;
						}
						inputStream = mySocket.getInputStream();
						dataInputStream = new DataInputStream(inputStream);
						// Polls instead of blocking; the 50 ms sleep is also where an interrupt
						// from a newer start surfaces.
						if (inputStream.available() > 0) {
							if (mySocket != null) {
								System.out.println("buffer"
										+ Arrays.toString(buffer));
								byteMessage(dataInputStream);
							}
							Thread.sleep(50);
						} else {
							Thread.sleep(50);
						}

					} catch (IOException | InterruptedException e) {
						// Under the same lock as connect, so a reader whose socket another caller
						// has already replaced ends here instead of closing the new one.
						synchronized (MXSocket.this) {
							if (thread != Thread.currentThread()) {
								return;
							}
							// A read timeout or I/O error closes this socket, stops the heartbeat
							// and reconnects through reStartThreadPool.
							running = false;
							e.printStackTrace();
							if (mySocket != null) {
								stopSocket();
								connectError(MXSocket.this);
							}
							// The lock is held here; connect re-enters it, and once connect starts
							// a new reader, this one leaves at its next loop check.
							reStartThreadPool();
						}
					}
				}
				// Only a current reader closes the socket, so a replaced one leaves its
				// successor's connection open.
				if (thread == Thread.currentThread()) {
					stopSocket();
				}
			}
		});
		if (old != null && old.isAlive()) {
			old.interrupt();
		}
		thread.start();
	}

	
	
	
	/**
	 * 新建线程去执行发送任务
	 *
	 * @param sendMessageContent
	 *            发送数据通用对象
	 * @param bidData
	 *            所有Bidata对象
	 * @param index
	 *            类型
	 * @param type
	 *            K线周期类型
	 */
	public void sendSomeMessage(final SendMessageContent sendMessageContent,
			final BidData bidData, final int index, final int type) {
		// One thread per call, so callers never block on the network; the index parameter, not the
		// field, picks the writer, and any other value sends nothing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					switch (index) {
					case Emun.BidDataCmd:
						writeBidMessage(sendMessageContent);
						break;
					case Emun.ChartTimeCmd:
						writeMessage(sendMessageContent, bidData);
						break;

					case Emun.KlineDataCmd:
						writeKChartMessage(sendMessageContent, bidData, type);
						break;
					}
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * 心跳检测
	 */
	public void writeMessage() {
		// Sends one heartbeat byte. The buffered wrapper is discarded after use, so flush is what
		// puts the byte on the wire. A missing or unconnected socket goes to stopSocket, which
		// also cancels the heartbeat, and no reconnect follows.
		MySocket socket = mySocket;
		try {
			if(socket != null&&socket.isConnected()){
				outputStream = socket.getOutputStream();
				DataOutputStream dataOutputStream = new DataOutputStream(
						new BufferedOutputStream(outputStream));
				dataOutputStream.writeByte(Emun.HeartCmd);
				dataOutputStream.flush();
			}
			else {
				stopSocket();
			}

		} catch (Exception e) {
			e.printStackTrace();
			reStartThreadPool(socket);
		}
	}

	/**
	 * Schedules the heartbeat once, first after 5 s and then every 5 s, on the Timer's own thread.
	 */
	public void startAutoRefresh() {
		if (null == mRefreshTimer) {
			mRefreshTimer = new Timer();
		}
		if (null == mmRefreshTimerTask) {
			mmRefreshTimerTask = new TimerTask() {

				@Override
				public void run() {
					writeMessage();
					System.out.println("定时器执行");
				}
			};
		}
		if (null != mRefreshTimer && null != mmRefreshTimerTask && !heartbeatScheduled) {
			mRefreshTimer.schedule(mmRefreshTimerTask, 5 * 1000, 5 * 1000);
			heartbeatScheduled = true;
		}
	}

	/**
	 * Drops both objects because a cancelled Timer or TimerTask cannot be scheduled again;
	 * startAutoRefresh then builds new ones.
	 */
	public void stopAutoRefresh() {
		if (null != mRefreshTimer) {
			mRefreshTimer.cancel();
			mRefreshTimer = null;
		}
		if (null != mmRefreshTimerTask) {
			mmRefreshTimerTask.cancel();
			mmRefreshTimerTask = null;
		}
		heartbeatScheduled = false;
	}

	/**
	 * 向服务器发送消息
	 *
	 * @param sendMessageContent
	 * @param bidData
	 */
	public void writeMessage(SendMessageContent sendMessageContent,
			BidData bidData) {
		// With no connected socket it closes the socket without reconnecting, unlike
		// writeBidMessage.
		MySocket socket = mySocket;
		try {
			if (socket != null && socket.isConnected()) {
				OutputStream outputStream = socket.getOutputStream();
				DataOutputStream dataOutputStream = new DataOutputStream(
						new BufferedOutputStream(outputStream));
				MessageUtils messageUtils = new MessageUtils();
				sendMessageContent.makeCommandBytes(sendMessageContent,
						dataOutputStream,
						messageUtils.getChartDataWrite(bidData),
						messageUtils.getDetailsWrite(bidData));
				dataOutputStream.flush();
			} else {
				stopSocket();

			}
		} catch (Exception e) {
			e.printStackTrace();
			reStartThreadPool(socket);
		}
	}

	/***************************************************************************
	 * 向服务器端发送K线请求
	 *
	 * @param sendMessageContent
	 * @param bidData
	 * @param Type
	 */

	public void writeKChartMessage(SendMessageContent sendMessageContent,
			BidData bidData, int Type) {
		// Same flow as writeMessage(content, bidData), adding the code part and the K-line part
		// for Type.
		MySocket socket = mySocket;
		try {
			if(socket != null&&socket.isConnected()){
				OutputStream outputStream = socket.getOutputStream();
				DataOutputStream dataOutputStream = new DataOutputStream(
						new BufferedOutputStream(outputStream));
				MessageUtils messageUtils = new MessageUtils();
				sendMessageContent.makeKLineBytes(sendMessageContent,
						dataOutputStream,
						messageUtils.getCodeWrite(bidData),
						messageUtils.getChartDataWrite(bidData),
						messageUtils.getkKlineWrite(bidData, Type),
						messageUtils.getkDetailsWrite(bidData));
				dataOutputStream.flush();
			} else {
				stopSocket();
			}
		} catch (Exception e) {
			e.printStackTrace();
			reStartThreadPool(socket);
		}
	}

	/**
	 * 向服务器发送消息
	 *
	 * @param sendMessageContent
	 */
	public void writeBidMessage(SendMessageContent sendMessageContent) {
		MySocket socket = mySocket;
		try {
			if (socket != null && socket.isConnected()) {
				OutputStream outputStream = socket.getOutputStream();
				DataOutputStream dataOutputStream = new DataOutputStream(
						new BufferedOutputStream(outputStream));
				MessageUtils messageUtils = new MessageUtils();
				sendMessageContent.makeBidDatasBytes(sendMessageContent,
						dataOutputStream, messageUtils.getBidWriteda());
				dataOutputStream.flush();
			}else {
				// With mySocket null, socket is null too, so reStartThreadPool(null) finds them
				// equal and reconnects.
				reStartThreadPool(socket);
			}
		} catch (Exception e) {
			e.printStackTrace();
			reStartThreadPool(socket);
		}
	}


	/**
	 * Not synchronized itself, but connect takes the lock, so this waits while another connect is
	 * retrying.
	 */
	public void reStartThreadPool() {
		running = true;
		connect();
	}

	/**
	 * Closes the socket that a writer failed on and connects again, unless another caller has
	 * already replaced it, so writers, heartbeat and reader failing at once make one new socket.
	 */
	public synchronized void reStartThreadPool(MySocket failed) {
		// Example: a writer and the heartbeat both fail on socket S; the first to get the lock
		// replaces S, and the second sees failed != mySocket and returns.
		if (failed == mySocket) {
			stopSocket();
			reStartThreadPool();
		}
	}


	/**
	 * Returns the stream last fetched by the heartbeat; the request writers never set it.
	 */
	public OutputStream getOutputStream() {
		return outputStream;
	}

	/**
	 * 销毁socket对象
	 *
	 */
	public void stopSocket() {

		// If closing the socket throws, the streams stay open, but stopAutoRefresh still runs
		// because it comes after the try.
		try {
			if (mySocket != null) {
				mySocket.close();
			}
			if (outputStream != null) {
				outputStream.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		stopAutoRefresh();
	}

	/**
	 * 连接服务器
	 *
	 * @return 当前对象
	 */
	public synchronized MXSocket connect() {
		// Loops, holding the lock, until an attempt succeeds or the retry sleep is interrupted.
		boolean retry = true;
		while (retry) {
			retry = false;
		try {
			// On an unknown host the attempt goes on with the previous inetAddress, which is null
			// the first time.
			inetAddress = InetAddress.getByName(host);
		} catch (UnknownHostException E) {
			E.printStackTrace();
			hostError();
		}
		try {

			// A non-numeric port throws NumberFormatException here, which is handled and retried
			// like any other failure.
			mySocket = new MySocket(inetAddress, Integer.parseInt(port));
			startAutoRefresh();
			messageHandle = new MessageHandle();
			mySocket.setSoTimeout(30000);// 设置阻塞时间
			mySocket.setKeepAlive(true);// 底层TCP协议检测,发送一次探测包
			mySocket.setTcpNoDelay(true);// no delay
			running = true;
			// Drops the old socket's stream so that getOutputStream and stopSocket don't touch it;
			// the next heartbeat fetches the new one.
			outputStream = null;
			if (mySocket != null) {
				connectSuccess();
			}
			MXApplication.getInstance().setMxSocket(this);
			// The reader starts last, once the socket, handler and heartbeat are set up.
			start();

		} catch (Exception E) {
			E.printStackTrace();
			// On any failure the heartbeat stops and a reconnect is tried after RETRY_DELAY.
			if (mySocket != null) {
				stopSocket();
				connectError(MXSocket.this);
			}
			stopAutoRefresh();
			retry = true;
			try {
				Thread.sleep(RETRY_DELAY);
			} catch (InterruptedException e) {
				// An interrupted wait returns without a working connection.
				return this;
			}
			running = true;
		}
		}
		return this;
	}

	public MySocket getMySocket() {
		return mySocket;
	}

	/**
	 * These callbacks have empty bodies here; connect and the reader's failure path call them.
	 */
	@Override
	public void connectError(MXSocket socket) {

	}

	@Override
	public void connectSuccess() {

	}

	@Override
	public void hostError() {

	}

	public boolean isRunning() {
		return running;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	/**
	 * 解析服务器发送过来的消息
	 * 
	 * @param dataInputStream
	 *            数据流
	 */
	@Override
	public synchronized void byteMessage(DataInputStream dataInputStream) {
		// Repeats while bytes are buffered; an unknown command byte reads nothing more, so the
		// next byte is taken as a command.
		try {
			int command;

			while (dataInputStream.available() > 0) {

				command = dataInputStream.readByte();
				switch (command) {
				case Emun.ChartTimeCmd:
					messageHandle.chartData(dataInputStream);
					break;
				case Emun.BidDataCmd:// 推送高低排名， 返回 HighLowPrice 数据集合
					messageHandle.PriceRank(dataInputStream);
					break;
				case Emun.DetailsCmd:// 推送分时走势， 返回 MinData 类的集合， 由
						// MarketID 类组成的数组
					messageHandle.DetailsData(dataInputStream);
					break;
				case Emun.MarketCmd:// 推送所属市场代码、商品名称/返回存放在MarketInfo数据类中
					messageHandle.bidMarket(dataInputStream);
					break;

				case Emun.TradeTimeCmd:
					messageHandle.MarketTime(dataInputStream);
					break;
				case Emun.MarketDateCmd:

					// Layout: a modified-UTF-8 string, then two big-endian 4-byte ints.
					MarketDate marketDate = new MarketDate();
					marketDate.setMarketid(dataInputStream.readUTF());
					marketDate.setDate(dataInputStream.readInt());
					marketDate.setTime(dataInputStream.readInt());
					break;
				case Emun.KlineDetailsCmd:
					messageHandle.KDetailsDatas(dataInputStream);
					break;
				case Emun.KlineDataCmd:
					messageHandle.KLineDatas(dataInputStream);
					break;

				}

			}

		} catch (IOException e) {
			// An IOException stops here and never reaches the reader's catch, so it causes no
			// reconnect.
			e.printStackTrace();
		}

	}

	// 打印流字节内容
	public void printStream(InputStream inputStream) {
		try {
			// Consumes the buffered bytes, so byteMessage never sees them.
			buffer = new byte[inputStream.available()];
			inputStream.read(buffer);
			System.out.print("buffer" + encodeHexStr(buffer, DIGITS_UPPER));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	protected static String encodeHexStr(byte[] data, char[] toDigits) {
		return new String(encodeHex(data, toDigits));
	}

	/**
	 * Example: byte -1 widens to 0xFFFFFFFF; the 0xF0 mask before the unsigned shift leaves index
	 * 15, giving 'F', and 0x0F gives 'F', so the result is "FF"; the output is twice the input
	 * length.
	 */
	protected static char[] encodeHex(byte[] data, char[] toDigits) {
		int l = data.length;
		char[] out = new char[l << 1];
		// two characters form the hex value.
		for (int i = 0, j = 0; i < l; i++) {
			out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
			out[j++] = toDigits[0x0F & data[i]];
		}
		return out;
	}

	/**
	 * Reads count bytes as UTF-8, waiting until all of them have arrived. Any failure returns an
	 * empty string.
	 */
	private String utfToString(DataInputStream dataInputStream, int count) {
		// A negative count throws NegativeArraySizeException, which neither catch handles; a count
		// of 0 returns an empty string.
		try {
			byte[] bs = new byte[count];
			dataInputStream.readFully(bs, 0, count);
			return new String(bs, "utf-8");
		} catch (UnsupportedEncodingException e1) {

		} catch (IOException e) {
			e.printStackTrace();
		}
		return "";
	}

}
