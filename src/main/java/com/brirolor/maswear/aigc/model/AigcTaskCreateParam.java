/*
 * The fields of an AIGC painting task: its type (0 text, 1 picture and text, 5 picture) and style
 * algorithm, the size wanted, the description, the uploaded reference picture (fileId), the steps,
 * the similarity to the reference and how many pictures. Unset fields stay null and are not sent.
 */
package com.brirolor.maswear.aigc.model;

public class AigcTaskCreateParam {
    private Integer type;
    private String algorithm;
    private Integer width;
    private Integer height;
    private String url;
    private String fileId;
    private Integer step;
    private String subject;
    private Integer amount;
    private String style;
    private Integer similarity;

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(String algorithm) {
        this.algorithm = algorithm;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public Integer getStep() {
        return step;
    }

    public void setStep(Integer step) {
        this.step = step;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public String getStyle() {
        return style;
    }

    public Integer getSimilarity() {
        return similarity;
    }

    public void setSimilarity(Integer similarity) {
        this.similarity = similarity;
    }
}
