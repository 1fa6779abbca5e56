/*
 * Splits a byte stream into audio frames with a three-state machine: scan for a sync pattern,
 * collect a four-byte header, then copy the rest of the frame to the track output. The parsed
 * header gives the frame size. The first valid header also gives the track format and the frame
 * duration, and the format is sent only once. createTracks must run before consume, because
 * consume requires the output to be set. A completed frame gets a timestamp only after seek has
 * supplied a start time, and each such frame then advances it by one frame duration.
 */
package com.bravilin.photolab;

public final class MpegAudioReader implements StreamReader {
	private static final int STATE_FINDING_SAMPLE = 0;
	private static final int STATE_READING_HEADER = 1;
	private static final int STATE_READING_SAMPLE = 2;
	public final AudioFrameUtil.FrameHeader headerParser;
	public final String language;
	public final ParseBuffer headerScratch;
	public String formatId;
	public TrackOutput output;
	public int state;
	public int bytesRead;
	public boolean prevByteFF;
	public boolean formatSent;
	public int frameSize;
	public long sampleTimeUs;
	public long frameDurationUs;

	public MpegAudioReader(String language) {
		this.state = STATE_FINDING_SAMPLE;
		this.headerScratch = new ParseBuffer(4);
		// Byte 0 of the header is fixed to all ones here and never overwritten, because the sync
		// search stores only byte 1 and header reads start at offset 2.
		this.headerScratch.data[0] = -1;
		this.headerParser = new AudioFrameUtil.FrameHeader();
		// This sentinel means no start time is set; while it holds, frame data is still written
		// but no sample metadata is emitted.
		this.sampleTimeUs = -9223372036854775807L;
		this.language = language;
	}

	@Override
	public void seek(long timeUs, int flags) {
		// A sentinel time leaves the current timestamp untouched.
		if(timeUs != -9223372036854775807L) {
			this.sampleTimeUs = timeUs;
		}

	}

	@Override
	public void createTracks(ExtractorOutput extractorOutput, TsPayloadReader.TrackIdGenerator idGenerator) {
		idGenerator.generateNewId();
		this.formatId = idGenerator.getFormatId();
		this.output = extractorOutput.track(idGenerator.getTrackId(), 1);
	}

	@Override
	public void reset() {
		this.state = STATE_FINDING_SAMPLE;
		this.bytesRead = 0;
		// formatSent is not cleared, so a reset never causes the track format to be sent again.
		this.prevByteFF = false;
		this.sampleTimeUs = -9223372036854775807L;
	}

	@Override
	public void consume(ParseBuffer data) {
		ExtractorHelpers.checkStateNotNull(this.output);

		while(true) {
			// Loops until the buffer is empty; each state handler consumes bytes and may switch
			// state, and partial progress carries over to the next call through the fields.
			while(data.bytesLeft() > 0) {
				switch(this.state) {
				case STATE_FINDING_SAMPLE:
					this.findNextSample(data);
					break;
				case STATE_READING_HEADER:
					if(this.readHeaderRemainder(data)) {
						this.state = STATE_READING_SAMPLE;
					}
					break;
				case STATE_READING_SAMPLE:
					this.readSample(data);
					break;
				default:
					throw new IllegalStateException();
				}
			}

			return;
		}
	}

	@Override
	public void release() {
	}

	private void findNextSample(ParseBuffer pesBuffer) {
		byte[] pesData = pesBuffer.data;
		int startOffset = pesBuffer.position;
		int endOffset = pesBuffer.limit;

		for(int i = startOffset; i < endOffset; ++i) {
			// prevByteFF survives between calls, so a sync pair split across two buffers is still
			// found.
			boolean byteIsFF = (pesData[i] & 255) == 255;
			// A match is an all-ones byte followed by a byte whose top three bits are all set.
			boolean found = this.prevByteFF && (pesData[i] & 224) == 224;
			this.prevByteFF = byteIsFF;
			if(found) {
				pesBuffer.setPosition(i + 1);
				this.prevByteFF = false;
				this.headerScratch.data[1] = pesData[i];
				this.bytesRead = 2;
				this.state = STATE_READING_HEADER;
				return;
			}
		}

		// No match: every byte is consumed, and only the last-byte flag is kept for the next
		// buffer.
		pesBuffer.setPosition(endOffset);
	}
	// 读取一段音频帧头部，如果读满后说明头部字节数据已候，则接下来进入读取一整段音频采样数据
	private boolean readHeaderRemainder(ParseBuffer buffer) {
		// bytesRead is 2 after a sync match, so at most two more bytes are needed; a short buffer
		// leaves the header partial until the next call.
		int bytesToRead = Math.min(buffer.bytesLeft(), 4 - this.bytesRead);
		buffer.readBytes(this.headerScratch.data, this.bytesRead, bytesToRead);
		this.bytesRead += bytesToRead;
		if(this.bytesRead < 4) {
			return false;
		}
		else {
			this.headerScratch.setPosition(0);
			// 读取完头部数据后，开始解析帧头
			if(!this.headerParser.setForHeader(this.headerScratch.readInt())) {
				// An invalid header drops back to scanning for the next sync pattern.
				this.bytesRead = 0;
				this.state = STATE_FINDING_SAMPLE;
				return false;
			}
			else {
				AudioFrameUtil.FrameHeader frame = this.headerParser;
				this.frameSize = frame.frameSize;
				if(!this.formatSent) {
					// Integer division truncates; for example 1152 samples at 44100 Hz gives
					// 1152000000 / 44100 = 26122 microseconds per frame.
					this.frameDurationUs = 1000000L * (long)frame.samplesPerFrame / (long)frame.sampleRate;
					Format.TrackFormatBuilder trackFormatBuilder = new Format.TrackFormatBuilder();
					trackFormatBuilder.label = this.formatId;
					trackFormatBuilder.sampleMimeType = frame.mimeType;
					trackFormatBuilder.maxInputSize = 4096;
					trackFormatBuilder.channelCount = frame.channels;
					trackFormatBuilder.sampleRate = frame.sampleRate;
					trackFormatBuilder.language = this.language;
					Format format = trackFormatBuilder.build();
					this.output.format(format);
					this.formatSent = true;
				}
				this.headerScratch.setPosition(0);
				// 帧头也作为采样数据写入输出
				this.output.sampleData(this.headerScratch, 4);
				this.state = STATE_READING_SAMPLE;// 为接下来读取真实的采样数据做准备
				return true;
			}
		}
	}
	// 读取音频帧真实数据
	private void readSample(ParseBuffer buffer) {
		// frameSize counts the header and bytesRead is still 4 after it, so a 417-byte frame needs
		// 413 more bytes here, possibly over several calls.
		int bytesToRead = Math.min(buffer.bytesLeft(), this.frameSize - this.bytesRead);
		// 从input数据流中读取真实的音频采样数据，长度为bytesToRead
		this.output.sampleData(buffer, bytesToRead);
		this.bytesRead += bytesToRead;
		if(this.bytesRead == this.frameSize) {
			// 一段音频数据读取完成后，进行下次音频采样数据的时间戳同步
			if(this.sampleTimeUs != -9223372036854775807L) {
				this.output.sampleMetadata(this.sampleTimeUs, 1, this.frameSize, 0, null);
				this.sampleTimeUs += this.frameDurationUs;
			}

			this.bytesRead = 0;
			this.state = STATE_FINDING_SAMPLE;
		}

	}
}
