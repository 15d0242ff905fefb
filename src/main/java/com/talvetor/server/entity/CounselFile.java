/*
 * Holds several paths for one file, filePath, filePathAbbr and mp3FilePath, plus kanoFileId and
 * originalFilename.
 */
package com.talvetor.server.entity;

public class CounselFile {
    private String filePath;
    /**
     * kanoFileId is a String, so the id is kept as text with no numeric parsing.
     */
    private String kanoFileId;
    private String filePathAbbr;
    private String originalFilename;
    /**
     * mp3FilePath is a separate field that is not derived from filePath, so it stays null unless
     * set.
     */
    private String mp3FilePath;

    public CounselFile() {
    }

    public String getFilePath() {
        return this.filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setKanoFileId(String kanoFileId) {
        this.kanoFileId = kanoFileId;
    }

    public void setFilePathAbbr(String filePathAbbr) {
        this.filePathAbbr = filePathAbbr;
    }

    public void setOriginalFilename(String originalFilename) {
        this.originalFilename = originalFilename;
    }

    public String getMp3FilePath() {
        return this.mp3FilePath;
    }

    public void setMp3FilePath(String mp3FilePath) {
        this.mp3FilePath = mp3FilePath;
    }
}
