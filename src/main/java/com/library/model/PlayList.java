/*
 * A Parcelable ordered list of songs, with the current index and play mode that the player steps
 * through. An index of -1 means nothing is selected yet; prepare moves it to 0 when songs exist,
 * and getCurrentSong, last and next rely on a valid index. writeToParcel and the Parcel
 * constructor use the same field order and must be kept in step.
 */
package com.library.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PlayList implements Parcelable {

	private List<Song> songs = new ArrayList<>();
	/**
	 * Stores the list passed to the constructor by reference.
	 */
	private final List<Integer> versesForPlayList;
	/**
	 * Mirrors songs.size(), but only addSong updates it; songs added through getSongs() leave it
	 * stale.
	 */
	private int numOfSongs;
	/**
	 * Modes 1, 2 and 3 all step the same way in last and next; any other value leaves the index
	 * unchanged.
	 */
	private int playMode = 3;
	private int playingIndex = -1;

	public static final Parcelable.Creator<PlayList> CREATOR = new Creator<PlayList>() {
		@Override
		public PlayList createFromParcel(Parcel in) {
			return new PlayList(in);
		}

		@Override
		public PlayList[] newArray(int size) {
			return new PlayList[size];
		}
	};

	/**
	 * The read order (verse ids, songs, count, mode, index) must match writeToParcel exactly.
	 */
	protected PlayList(Parcel in) {
		versesForPlayList = new ArrayList<>();
		in.readList(versesForPlayList, Integer.class.getClassLoader());
		songs = in.createTypedArrayList(Song.CREATOR);
		numOfSongs = in.readInt();
		playMode = in.readInt();
		playingIndex = in.readInt();
	}

	public PlayList(List<Integer> versesForPlayList) {
		this.versesForPlayList = versesForPlayList;
	}

	public List<Song> getSongs() {
		return songs;
	}

	public List<Integer> getVersesForPlayList() {
		return versesForPlayList;
	}

	public int getPlayMode() {
		return playMode;
	}

	public void setPlayMode(int playMode) {
		this.playMode = playMode;
	}

	public int getPlayingIndex() {
		return playingIndex;
	}

	public void setPlayingIndex(int playingIndex) {
		this.playingIndex = playingIndex;
	}

	public int getNumOfSongs() {
		return numOfSongs;
	}

	/**
	 * Null songs are ignored, so the count always matches the number of songs added through here.
	 */
	public void addSong(Song song) {
		if (song == null) {
			return;
		}
		songs.add(song);
		numOfSongs = songs.size();
	}

	public boolean prepare() {
		if (songs.isEmpty()) {
			return false;
		}
		if (playingIndex == -1) {
			playingIndex = 0;
		}
		return true;
	}

	public Song getCurrentSong() {
		if (playingIndex != -1) {
			return songs.get(playingIndex);
		}
		return null;
	}

	/**
	 * False at index 0 even though last() would wrap around. At index -1 it is true, and last()
	 * then moves to the final song.
	 */
	public boolean hasLast() {
		return !(songs == null || songs.size() == 0 || playingIndex == 0);
	}

	/**
	 * Wraps backwards: with 4 songs, index 0 becomes 3. On an empty list, songs.get throws.
	 */
	public Song last() {
		switch (playMode) {
		case 1:
		case 2:
		case 3:
			int prevSongIndex = playingIndex - 1;
			playingIndex = prevSongIndex < 0 ? songs.size() - 1 : prevSongIndex;
			break;
		}
		return songs.get(playingIndex);
	}

	/**
	 * Does not wrap, unlike next(): with 3 songs at index 2, hasNext is false, yet next() would
	 * return song 0.
	 */
	public boolean hasNext() {
		if (songs.isEmpty()) {
			return false;
		}

		return playingIndex + 1 < songs.size();
	}

	/**
	 * From index -1 this moves to 0; from the final index it wraps back to 0.
	 */
	public Song next() {
		switch (playMode) {
		case 1:
		case 2:
		case 3:
			int nextSongIndex = playingIndex + 1;
			playingIndex = nextSongIndex >= songs.size() ? 0 : nextSongIndex;
			break;
		}
		return songs.get(playingIndex);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeList(versesForPlayList);
		dest.writeTypedList(songs);
		dest.writeInt(numOfSongs);
		dest.writeInt(playMode);
		dest.writeInt(playingIndex);
	}
}
