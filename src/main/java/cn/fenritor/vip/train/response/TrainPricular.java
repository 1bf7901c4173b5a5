/*
 * Pairs one TrainPriceModel with one TrainData in a single object. Both fields are public, so
 * callers can set them directly or through the accessors, and either one may be null.
 */
package cn.fenritor.vip.train.response;

public class TrainPricular {
    public TrainPriceModel priceModel;

    public TrainData trainData;

    public TrainPriceModel getPriceModel() {
        return priceModel;
    }

    public void setPriceModel(TrainPriceModel priceModel) {
        this.priceModel = priceModel;
    }

    public TrainData getTrainData() {
        return trainData;
    }

    public void setTrainData(TrainData trainData) {
        this.trainData = trainData;
    }
}
